/*
 * Checks how a furnace interface handles two crafting jobs while the furnace is busy. The input
 * chest holds two raw iron, and interface 0 gets the iron-smelting recipe. The furnace input slot
 * is filled with raw gold beforehand. After five ticks two separate one-ingot jobs are scheduled.
 * Each tick reads both job statuses and sets a sticky flag once both are INVALID_INPUTS. When one
 * job reaches PROCESSING, the flag must already be set and the other job must be
 * PENDING_INTERFACE, and the test then succeeds.
 */
package org.dradelix.integratedcrafting.gametest;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;

import org.apache.commons.lang3.tuple.Triple;
import org.dradelix.commoncapabilities.IngredientComponents;
import org.dradelix.cyclopscore.gametest.GameTest;
import org.dradelix.integratedcrafting.api.crafting.CraftingJob;
import org.dradelix.integratedcrafting.api.crafting.CraftingJobStatus;
import org.dradelix.integratedcrafting.api.network.ICraftingNetwork;
import org.dradelix.integratedcrafting.core.CraftingHelpers;
import org.dradelix.integratedcrafting.part.PartTypeInterfaceCrafting;
import org.dradelix.integrateddynamics.api.network.INetwork;
import org.dradelix.integrateddynamics.core.helper.NetworkHelpers;

/**
 * Tests that jobs refused by a busy furnace wait for the interface once one of them starts processing.
 */
public class GameTestsItemsCraftBusyTarget {

    public static final String TEMPLATE_EMPTY = "integratedcrafting:empty10";
    public static final int TIMEOUT = 600;
    public static final BlockPos POS = BlockPos.ZERO.offset(2, 0, 2);

    @GameTest(template = TEMPLATE_EMPTY, timeoutTicks = TIMEOUT)
    public void testRefusedJobsWaitForInterfaceOnceAnotherJobStarts(GameTestHelper helper) {
        GameTestHelpersIntegratedCrafting.INetworkPositions<PartTypeInterfaceCrafting.State> positions = GameTestHelpersIntegratedCrafting.createBasicNetwork(
                helper, POS, new Block[]{Blocks.FURNACE});
        ChestBlockEntity chest = helper.getBlockEntity(POS.east(), ChestBlockEntity.class);
        // Two raw iron supply one ingot each for the two jobs.
        chest.setItem(0, new ItemStack(Items.RAW_IRON, 2));
        positions.interfaceRecipeAdders().get(0).accept(
                Triple.of(0, RecipeType.SMELTING, Identifier.fromNamespaceAndPath("minecraft", "iron_ingot_from_smelting_raw_iron")));

        // Occupy the furnace's input slot so it is busy when the jobs are dispatched.
        FurnaceBlockEntity furnace = helper.getBlockEntity(POS.west(), FurnaceBlockEntity.class);
        // Slot 0 is the furnace's input slot. Filling it with an item other than the jobs' input
        // makes the first dispatch attempts fail.
        furnace.setItem(0, new ItemStack(Items.RAW_GOLD, 1));

        PartTypeInterfaceCrafting.State interfaceState = positions.interfaceStates().get(0);

        CraftingJob[] jobs = new CraftingJob[2];
        // A one-element array serves as a mutable flag the tick lambda can set.
        boolean[] refused = new boolean[1];
        helper.runAfterDelay(5, () -> {
            INetwork network = getNetwork(positions);
            // Two jobs of one ingot each, rather than one job of two, so each job reports its own
            // status.
            for (int i = 0; i < jobs.length; i++) {
                jobs[i] = CraftingHelpers.calculateAndScheduleCraftingJob(
                        network,
                        0, IngredientComponents.ITEMSTACK,
                        new ItemStack(Items.IRON_INGOT), 1,
                        false, false,
                        CraftingHelpers.getGlobalCraftingJobIdentifier(),
                        null);
                helper.assertTrue(jobs[i] != null, "Crafting job " + i + " could not be scheduled");
            }
        });

        helper.onEachTick(() -> {
            // jobs[1] is assigned last, so once it is non-null both jobs exist.
            if (jobs[1] == null) {
                return;
            }
            ICraftingNetwork craftingNetwork = CraftingHelpers.getCraftingNetworkChecked(getNetwork(positions));
            var status0 = interfaceState.getCraftingJobStatus(craftingNetwork, jobs[0].getChannel(), jobs[0].getId());
            var status1 = interfaceState.getCraftingJobStatus(craftingNetwork, jobs[1].getChannel(), jobs[1].getId());

            // Both jobs were refused by the busy furnace.
            if (status0 == CraftingJobStatus.INVALID_INPUTS
                    && status1 == CraftingJobStatus.INVALID_INPUTS) {
                // The flag is never cleared, so it records that both jobs were refused on some
                // earlier tick.
                refused[0] = true;
            }

            // Picks the status of the job that is not processing. For example, PROCESSING with
            // PENDING_INTERFACE gives PENDING_INTERFACE. If neither job is processing the result
            // is null and the tick ends. If both are processing it yields PROCESSING, which fails
            // the assertion below.
            var waitingStatus = status0 == CraftingJobStatus.PROCESSING ? status1
                    : status1 == CraftingJobStatus.PROCESSING ? status0 : null;
            if (waitingStatus != null) {
                // Requires the order refused-then-processing, so a furnace that simply accepted a
                // job at once would not pass.
                helper.assertTrue(refused[0], "The busy furnace should have refused both jobs first");
                helper.assertValueEqual(waitingStatus, CraftingJobStatus.PENDING_INTERFACE,
                        "Status of the waiting job");
                helper.succeed();
            }
        });
    }

    /**
     * Resolves the network from the writer part's level, position and side, the same way on every
     * call.
     */
    protected static INetwork getNetwork(GameTestHelpersIntegratedCrafting.INetworkPositions<?> positions) {
        return NetworkHelpers.getNetworkChecked(
                positions.writer().getPos().getLevel(true),
                positions.writer().getPos().getBlockPos(),
                positions.writer().getSide());
    }

}
