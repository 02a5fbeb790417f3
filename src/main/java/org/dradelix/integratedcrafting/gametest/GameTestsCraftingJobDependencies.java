/*
 * Checks that re-registering a crafting interface does not duplicate edges in the crafting job
 * dependency graph. Interface 0 receives a chest recipe and an oak-planks recipe, and the input
 * chest holds two oak logs. After five ticks a one-chest job is scheduled, and it must have
 * exactly one dependency. onDirty is then called on the interface state. Afterwards the job must
 * still have one dependency, and that dependency must have exactly one dependent. The test then
 * waits until the input chest's slot 0 holds a single crafted chest.
 */
package org.dradelix.integratedcrafting.gametest;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

import org.apache.commons.lang3.tuple.Triple;
import org.dradelix.commoncapabilities.IngredientComponents;
import org.dradelix.cyclopscore.gametest.GameTest;
import org.dradelix.integratedcrafting.api.crafting.CraftingJob;
import org.dradelix.integratedcrafting.api.crafting.CraftingJobDependencyGraph;
import org.dradelix.integratedcrafting.core.CraftingHelpers;
import org.dradelix.integratedcrafting.part.PartTypeInterfaceCrafting;
import org.dradelix.integrateddynamics.api.network.INetwork;
import org.dradelix.integrateddynamics.core.helper.NetworkHelpers;

public class GameTestsCraftingJobDependencies {

    public static final String TEMPLATE_EMPTY = "integratedcrafting:empty10";
    public static final int TIMEOUT = 2000;
    public static final BlockPos POS = BlockPos.ZERO.offset(2, 0, 2);

    @GameTest(template = TEMPLATE_EMPTY, timeoutTicks = TIMEOUT)
    public void testDependenciesNotDuplicatedOnInterfaceReRegister(GameTestHelper helper) {
        GameTestHelpersIntegratedCrafting.INetworkPositions<PartTypeInterfaceCrafting.State> positions = GameTestHelpersIntegratedCrafting.createBasicNetwork(helper, POS);
        ChestBlockEntity chestIn = helper.getBlockEntity(POS.east(), ChestBlockEntity.class);
        // Two logs give 2 × 4 = 8 planks, which is exactly the 8 planks a chest needs, so nothing
        // is left over.
        chestIn.setItem(0, new ItemStack(Items.OAK_LOG, 2));
        // The two recipes are given distinct first values, 0 and 1, so both are registered on the
        // same interface.
        positions.interfaceRecipeAdders().get(0).accept(
                Triple.of(0, RecipeType.CRAFTING, Identifier.fromNamespaceAndPath("minecraft", "chest")));
        positions.interfaceRecipeAdders().get(0).accept(
                Triple.of(1, RecipeType.CRAFTING, Identifier.fromNamespaceAndPath("minecraft", "oak_planks")));

        helper.runAfterDelay(5, () -> {
            INetwork network = NetworkHelpers.getNetworkChecked(
                    positions.writer().getPos().getLevel(true),
                    positions.writer().getPos().getBlockPos(),
                    positions.writer().getSide());
            CraftingJob craftingJob = CraftingHelpers.calculateAndScheduleCraftingJob(
                    network,
                    0, IngredientComponents.ITEMSTACK,
                    new ItemStack(Items.CHEST), 1,
                    true, false,
                    CraftingHelpers.getGlobalCraftingJobIdentifier(),
                    null);
            helper.assertTrue(craftingJob != null, "Crafting job could not be scheduled");

            CraftingJobDependencyGraph graph = CraftingHelpers.getCraftingNetworkChecked(network).getCraftingJobDependencyGraph();
            // The one dependency is the planks job that feeds the chest recipe.
            helper.assertValueEqual(graph.getDependencies(craftingJob).size(), 1, "Dependencies before re-registering");

            // Triggers the re-registration under test. The assertions that follow run in the same
            // tick, right after it.
            positions.interfaceStates().get(0).onDirty();
            helper.assertValueEqual(graph.getDependencies(craftingJob).size(), 1, "Dependencies after re-registering");
            CraftingJob dependency = graph.getDependencies(craftingJob).iterator().next();
            // Checks the reverse edge as well, so a duplicate in either direction of the graph
            // would fail.
            helper.assertValueEqual(graph.getDependents(dependency).size(), 1, "Dependents after re-registering");

            // The assertions are retried every tick until they pass, or until the 2000-tick
            // timeout fails the test.
            helper.succeedWhen(() -> {
                // The crafted chest is expected in slot 0, where the logs were before they were
                // consumed.
                helper.assertValueEqual(chestIn.getItem(0).getItem(), Items.CHEST, "Slot 0 item is incorrect");
                helper.assertValueEqual(chestIn.getItem(0).getCount(), 1, "Slot 0 amount is incorrect");
            });
        });
    }

}
