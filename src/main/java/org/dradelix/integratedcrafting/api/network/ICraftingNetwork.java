/*
 * Holds a network's job dependency graph and, for each interface state, the recipe list it last
 * published. Each interface replaces its own entry through setRecipes, so entries stay in
 * first-publication order. findRecipe walks those lists in that order and returns the first recipe
 * whose result passes the test, paired with the interface that offers it.
 */
package org.dradelix.integratedcrafting.api.network;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;

import org.dradelix.integratedcrafting.api.crafting.CraftingJobDependencyGraph;
import org.dradelix.integratedcrafting.part.PartTypeInterfaceCrafting;

/**
 * The crafting network of a cable network: its dependency graph, and the recipes that each interface offers.
 */
public class ICraftingNetwork {

    private final CraftingJobDependencyGraph craftingJobDependencyGraph = new CraftingJobDependencyGraph();
    private final Map<PartTypeInterfaceCrafting.State, List<Recipe>> recipes = new LinkedHashMap<>();

    public CraftingJobDependencyGraph getCraftingJobDependencyGraph() {
        return craftingJobDependencyGraph;
    }

    public void setRecipes(PartTypeInterfaceCrafting.State craftingInterface, List<Recipe> recipes) {
        this.recipes.put(craftingInterface, recipes);
    }

    public Map.Entry<Recipe, PartTypeInterfaceCrafting.State> findRecipe(Predicate<ItemStack> result) {
        for (var offer : recipes.entrySet()) {
            for (Recipe recipe : offer.getValue()) {
                if (result.test(recipe.result())) {
                    return Map.entry(recipe, offer.getKey());
                }
            }
        }
        // Null means no offered recipe makes the item, which callers read as uncraftable.
        return null;
    }

}
