// Stand-in for Minecraft's FurnaceBlockEntity: slot 0 input, 1 fuel, 2 result; it needs no fuel here.
package net.minecraft.world.level.block.entity;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;

public class FurnaceBlockEntity extends BlockEntity {
    private int progress;

    public FurnaceBlockEntity() {
        super(3);
    }

    @Override
    public void tick() {
        ItemStack input = getItem(0);
        ItemStack result = getItem(2);
        Recipe recipe = Recipe.getAll(RecipeType.SMELTING).stream().filter(r -> r.ingredient().getItem() == input.getItem())
                .findFirst().orElse(null);
        if (recipe == null || input.isEmpty() || !result.isEmpty() && result.getItem() != recipe.result().getItem()) {
            progress = 0;
        } else if (++progress == 200) {
            progress = 0;
            setItem(0, input.copyWithCount(input.getCount() - 1));
            // Results grow past 64, unlike Minecraft's furnace, which stops when full.
            setItem(2, recipe.result().copyWithCount(result.getCount() + recipe.result().getCount()));
        }
    }
}
