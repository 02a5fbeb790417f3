// Stand-in for Minecraft's Recipe, with the recipe table.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public record Recipe(Identifier id, RecipeType type, ItemStack ingredient, ItemStack result) {
    /**
     * Each recipe here takes one ingredient stack, unlike Minecraft's crafting recipes, which take
     * one ingredient per grid slot.
     */
    private static final List<Recipe> ALL = List.of(
            of("chest", RecipeType.CRAFTING, Items.OAK_PLANKS, 8, Items.CHEST, 1),
            of("oak_planks", RecipeType.CRAFTING, Items.OAK_LOG, 1, Items.OAK_PLANKS, 4),
            of("stone_button", RecipeType.CRAFTING, Items.STONE, 1, Items.STONE_BUTTON, 1),
            of("stone", RecipeType.SMELTING, Items.COBBLESTONE, 1, Items.STONE, 1),
            of("iron_ingot_from_smelting_raw_iron", RecipeType.SMELTING, Items.RAW_IRON, 1, Items.IRON_INGOT, 1),
            of("gold_ingot_from_smelting_raw_gold", RecipeType.SMELTING, Items.RAW_GOLD, 1, Items.GOLD_INGOT, 1));

    private static Recipe of(String path, RecipeType type, Item ingredient, int ingredients, Item result, int results) {
        return new Recipe(Identifier.fromNamespaceAndPath("minecraft", path), type,
                new ItemStack(ingredient, ingredients), new ItemStack(result, results));
    }

    public static List<Recipe> getAll(RecipeType type) {
        return ALL.stream().filter(recipe -> recipe.type == type).toList();
    }

    public static Recipe byId(Identifier id) {
        return ALL.stream().filter(recipe -> recipe.id.equals(id)).findFirst().orElseThrow();
    }
}
