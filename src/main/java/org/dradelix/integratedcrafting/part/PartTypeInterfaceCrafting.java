/*
 * Each State keeps its recipes by slot, republishing them to the crafting network on every change,
 * and keeps its scheduled jobs keyed by id. Each tick, update starts the first job whose input the
 * storage chest holds and whose status is PENDING_INTERFACE. It puts that input into the target
 * or, for a crafting table, swaps it for the output at once, and it empties the furnace result
 * slot into storage. A finished job leaves both the state's map and the dependency graph.
 */
package org.dradelix.integratedcrafting.part;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;

import org.dradelix.integratedcrafting.api.crafting.CraftingJob;
import org.dradelix.integratedcrafting.api.crafting.CraftingJobStatus;
import org.dradelix.integratedcrafting.api.network.ICraftingNetwork;
import org.dradelix.integratedcrafting.core.CraftingHelpers;
import org.dradelix.integrateddynamics.api.network.INetwork;

/**
 * Offers the recipes in its slots to the crafting network and runs their jobs, one at a time, on the block it faces.
 */
public class PartTypeInterfaceCrafting {

    public static class State {

        protected final INetwork network;
        protected final BlockEntity target; // null: a crafting table
        /**
         * TreeMap, so getRecipes lists recipes by ascending slot.
         */
        private final Map<Integer, Recipe> recipes = new TreeMap<>();
        private final Map<Integer, CraftingJob> craftingJobs = new LinkedHashMap<>();
        private CraftingJob processingJob;

        public State(INetwork network, BlockEntity target) {
            this.network = network;
            this.target = target;
        }

        public void setRecipe(int slot, Recipe recipe) {
            recipes.put(slot, recipe);
            onDirty();
        }

        public List<Recipe> getRecipes() {
            return List.copyOf(recipes.values());
        }

        /** Offers the recipes to the crafting network again. */
        public void onDirty() {
            CraftingHelpers.getCraftingNetworkChecked(network).setRecipes(this, getRecipes());
        }

        public void addCraftingJob(CraftingJob craftingJob) {
            craftingJobs.put(craftingJob.getId(), craftingJob);
        }

        public State getCraftingJobHandler() {
            return this;
        }

        public Map<Integer, CraftingJob> getAllCraftingJobs() {
            return craftingJobs;
        }

        public RecipeType getRecipeType() {
            // Anything but a furnace, null included, counts as crafting.
            return target instanceof FurnaceBlockEntity ? RecipeType.SMELTING : RecipeType.CRAFTING;
        }

        public CraftingJobStatus getCraftingJobStatus(ICraftingNetwork craftingNetwork, int channel, int craftingJobId) {
            CraftingJob craftingJob = craftingJobs.get(craftingJobId);
            if (craftingJob == null) {
                return null;
            }
            // Order matters: PROCESSING, then PENDING_DEPENDENCIES, take precedence before inputs
            // are judged.
            if (craftingJob == processingJob) {
                return CraftingJobStatus.PROCESSING;
            }
            if (!craftingNetwork.getCraftingJobDependencyGraph().getDependencies(craftingJob).isEmpty()) {
                return CraftingJobStatus.PENDING_DEPENDENCIES;
            }
            // Inputs are judged only while idle: a wrong recipe type, or a target with slot 0
            // occupied, gives INVALID_INPUTS. While another job runs, a ready job stays
            // PENDING_INTERFACE.
            if (processingJob == null && (craftingJob.recipe().type() != getRecipeType()
                    || target != null && !target.getItem(0).isEmpty())) {
                return CraftingJobStatus.INVALID_INPUTS;
            }
            return CraftingJobStatus.PENDING_INTERFACE;
        }

        /** Run by the network each tick: starts a job when idle; it finishes once its target holds none of its input. */
        public void update() {
            ICraftingNetwork craftingNetwork = CraftingHelpers.getCraftingNetworkChecked(network);
            ChestBlockEntity storage = network.getCapability(ChestBlockEntity.class);
            for (CraftingJob craftingJob : craftingJobs.values()) {
                ItemStack input = craftingJob.getInput();
                // Stock is checked before status; once a job starts, processingJob is set and the
                // rest of the loop skips every job.
                if (processingJob == null && storage.countItem(input.getItem()) >= input.getCount() && getCraftingJobStatus(
                        craftingNetwork, craftingJob.getChannel(), craftingJob.getId()) == CraftingJobStatus.PENDING_INTERFACE) {
                    processingJob = craftingJob;
                    storage.removeItem(input.getItem(), input.getCount());
                    // A crafting table completes in this same tick: the output goes straight to
                    // storage and the finish check below retires the job.
                    if (target == null) {
                        storage.addItem(craftingJob.getOutput());
                    } else {
                        // The whole input goes into furnace slot 0, e.g. 3 cobblestone, which the
                        // furnace smelts one at a time.
                        target.setItem(0, input);
                    }
                }
            }
            if (processingJob != null && target != null && !target.getItem(2).isEmpty()) {
                storage.addItem(target.getItem(2));
                target.setItem(2, ItemStack.EMPTY);
            }
            // A 3-cobblestone job ends in the update after the third smelt: the stone was moved
            // out just above, and slot 0 then holds a zero count.
            if (processingJob != null && (target == null || target.countItem(processingJob.getInput().getItem()) == 0)) {
                craftingJobs.remove(processingJob.getId());
                craftingNetwork.getCraftingJobDependencyGraph().onCraftingJobFinished(processingJob);
                processingJob = null;
            }
        }

    }

}
