/*
 * Builds an attuned crafting network with a crafting table and a furnace interface, then checks
 * that a stone-button job keeps its single prerequisite job linked while that job is handled. One
 * cobblestone is placed in the chest east of POS. Five ticks later a delayed task schedules the
 * button job and records its only dependency. A per-tick check then asserts, while the furnace
 * interface holds that dependency, that it is still in the dependency graph and that the button
 * job reports PENDING_DEPENDENCIES. The test succeeds once the chest holds one stone button. The
 * two callbacks share their jobs through an array.
 */
package org.dradelix.integratedcrafting.gametest;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

import org.dradelix.commoncapabilities.IngredientComponents;
import org.dradelix.cyclopscore.gametest.GameTest;
import org.dradelix.integratedcrafting.api.crafting.CraftingJob;
import org.dradelix.integratedcrafting.api.crafting.CraftingJobDependencyGraph;
import org.dradelix.integratedcrafting.api.crafting.CraftingJobStatus;
import org.dradelix.integratedcrafting.api.network.ICraftingNetwork;
import org.dradelix.integratedcrafting.core.CraftingHelpers;
import org.dradelix.integratedcrafting.part.PartTypeInterfaceCraftingAttuned;
import org.dradelix.integrateddynamics.api.network.INetwork;
import org.dradelix.integrateddynamics.core.helper.NetworkHelpers;

public class GameTestsAttunedTarget {

    public static final String TEMPLATE_EMPTY = "integratedcrafting:empty10";
    public static final int TIMEOUT = 1000;
    /**
     * Test origin relative to the template; the chest is read from the block east of it.
     */
    public static final BlockPos POS = BlockPos.ZERO.offset(2, 0, 2);

    @GameTest(template = TEMPLATE_EMPTY, timeoutTicks = TIMEOUT)
    public void testAttunedTargetUpdatesKeepJobDependencies(GameTestHelper helper) {
        // Below, interface 0 is the crafting table and interface 1 is the furnace, which
        // follows the order of this block array.
        GameTestHelpersIntegratedCrafting.INetworkPositions<PartTypeInterfaceCraftingAttuned.State> positions = GameTestHelpersIntegratedCrafting.createBasicNetwork(
                helper, POS, true,
                new Block[]{Blocks.CRAFTING_TABLE, Blocks.FURNACE}
        );
        ChestBlockEntity chest = helper.getBlockEntity(POS.east(), ChestBlockEntity.class);
        // Only one cobblestone is supplied, so the button cannot be crafted directly and the
        // scheduled job is expected to need exactly one prerequisite job.
        chest.setItem(0, new ItemStack(Items.COBBLESTONE, 1));

        PartTypeInterfaceCraftingAttuned.State interfaceCraftingTable = positions.interfaceStates().get(0);
        PartTypeInterfaceCraftingAttuned.State interfaceFurnace = positions.interfaceStates().get(1);

        // Index 0 holds the button job and index 1 holds its dependency. An array is used so both
        // lambdas can share and fill it. Both entries stay null until the delayed task runs.
        CraftingJob[] jobs = new CraftingJob[2];

        // The five-tick delay lets the network form before it is queried.
        helper.runAfterDelay(5, () -> {
            INetwork network = getNetwork(positions);

            // Requests one stone button on channel 0 under the global job identifier. A null
            // result means nothing was scheduled, and the next assertion fails the test in that
            // case.
            jobs[0] = CraftingHelpers.calculateAndScheduleCraftingJob(
                    network,
                    0, IngredientComponents.ITEMSTACK,
                    new ItemStack(Items.STONE_BUTTON), 1,
                    true, false,
                    CraftingHelpers.getGlobalCraftingJobIdentifier(),
                    null);
            helper.assertTrue(jobs[0] != null, "Crafting job could not be scheduled");

            CraftingJobDependencyGraph graph = CraftingHelpers.getCraftingNetworkChecked(network).getCraftingJobDependencyGraph();
            var dependencies = graph.getDependencies(jobs[0]);
            helper.assertValueEqual(dependencies.size(), 1, "Dependencies of the button job");
            // The single dependency is kept so the per-tick check can follow it by id.
            jobs[1] = dependencies.iterator().next();
        });

        helper.onEachTick(() -> {
            // Until the delayed task has filled both entries there is nothing to check.
            if (jobs[1] == null) {
                return;
            }
            // The crafting network is looked up again on every tick rather than cached from the
            // delayed task.
            ICraftingNetwork craftingNetwork = CraftingHelpers.getCraftingNetworkChecked(getNetwork(positions));
            if (interfaceFurnace.getCraftingJobHandler().getAllCraftingJobs().containsKey(jobs[1].getId())) {
                // While the furnace holds the smelting job, that job must stay in the dependency
                // graph and the button job must keep waiting for it.
                helper.assertTrue(craftingNetwork.getCraftingJobDependencyGraph()
                                .getCraftingJob(jobs[1].getId()) != null,
                        "The smelting job left the dependency graph");
                helper.assertValueEqual(
                        interfaceCraftingTable.getCraftingJobStatus(craftingNetwork, jobs[0].getChannel(), jobs[0].getId()),
                        CraftingJobStatus.PENDING_DEPENDENCIES,
                        "Status of the button job");
            }
            // One button in the chest means the whole chain finished. The checks above can fail
            // the test on any earlier tick.
            if (chest.countItem(Items.STONE_BUTTON) == 1) {
                helper.succeed();
            }
        });
    }

    /**
     * Resolves the network through the writer part's level, block position and side. Both
     * callbacks use it.
     */
    protected static INetwork getNetwork(GameTestHelpersIntegratedCrafting.INetworkPositions<?> positions) {
        return NetworkHelpers.getNetworkChecked(
                positions.writer().getPos().getLevel(true),
                positions.writer().getPos().getBlockPos(),
                positions.writer().getSide());
    }

}
