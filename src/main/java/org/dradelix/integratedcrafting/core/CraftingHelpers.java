/*
 * Plans a job for a requested stack and, unless simulating, registers it in the dependency graph
 * and with the interface that offers its recipe. If the storage chest holds too little input, it
 * recurses with craftMissing to plan a job for the shortfall, and the outer job then depends on
 * that one. Job ids come from one static counter shared by every network.
 */
package org.dradelix.integratedcrafting.core;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

import org.dradelix.commoncapabilities.IngredientComponents.IngredientComponent;
import org.dradelix.integratedcrafting.api.crafting.CraftingJob;
import org.dradelix.integratedcrafting.api.network.ICraftingNetwork;
import org.dradelix.integrateddynamics.api.network.INetwork;

public class CraftingHelpers {

    private static int lastCraftingJobIdentifier;

    public static ICraftingNetwork getCraftingNetworkChecked(INetwork network) {
        return Objects.requireNonNull(network.getCapability(ICraftingNetwork.class));
    }

    public static int getGlobalCraftingJobIdentifier() {
        // Pre-incremented, so the first id given out is 1.
        return ++lastCraftingJobIdentifier;
    }

    /**
     * Schedules the first recipe that makes the instance; what storage lacks of its input becomes a
     * dependency job when craftMissing, else it returns null. A simulation schedules nothing.
     */
    public static CraftingJob calculateAndScheduleCraftingJob(INetwork network, int channel, IngredientComponent<ItemStack, Integer> component,
            ItemStack instance, Integer matchCondition, boolean craftMissing, boolean simulate, int identifier, UUID initiator) {
        ICraftingNetwork craftingNetwork = getCraftingNetworkChecked(network);
        var offer = craftingNetwork.findRecipe(result -> component.matches(result, instance, matchCondition));
        if (offer == null) {
            return null;
        }
        int results = offer.getKey().result().getCount();
        // Rounds up to whole crafts: 10 planks from a 4-plank recipe gives (10 + 3) / 4 = 3
        // crafts, making 12.
        CraftingJob craftingJob = new CraftingJob(identifier, channel, offer.getKey(), (instance.getCount() + results - 1) / results);
        ItemStack input = craftingJob.getInput();
        // Only stock in the chest counts: 3 crafts of 1 log with 1 log stored leaves 2 missing.
        int missing = input.getCount() - network.getCapability(ChestBlockEntity.class).countItem(input.getItem());
        CraftingJob dependency = missing > 0 && craftMissing ? calculateAndScheduleCraftingJob(network, channel, component,
                input.copyWithCount(missing), matchCondition, true, simulate, getGlobalCraftingJobIdentifier(), initiator) : null;
        // Without craftMissing, or with no recipe for the shortfall, the whole request yields
        // null.
        if (missing > 0 && dependency == null) {
            return null;
        }
        if (!simulate) {
            var graph = craftingNetwork.getCraftingJobDependencyGraph();
            graph.addCraftingJob(craftingJob);
            if (dependency != null) {
                graph.addDependency(craftingJob, dependency);
            }
            offer.getValue().addCraftingJob(craftingJob);
        }
        return craftingJob;
    }

}
