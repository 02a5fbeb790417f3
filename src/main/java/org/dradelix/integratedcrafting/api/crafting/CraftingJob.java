package org.dradelix.integratedcrafting.api.crafting;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;

/**
 * A scheduled job: amount crafts of one recipe, on a channel of the crafting network.
 */
public record CraftingJob(int id, int channel, Recipe recipe, int amount) {

    public int getId() {
        return id;
    }

    public int getChannel() {
        return channel;
    }

    public ItemStack getInput() {
        return recipe.ingredient().copyWithCount(recipe.ingredient().getCount() * amount);
    }

    public ItemStack getOutput() {
        return recipe.result().copyWithCount(recipe.result().getCount() * amount);
    }

}
