/*
 * Each target block gets an interface state, attuned or plain, whose update is registered as a
 * part update of the network, so each level tick runs every interface. The chest is placed first
 * and then fetched back from the level to serve as the network's storage capability. The returned
 * record gives tests the states and, index by index, a callback that puts a recipe into that
 * state's slot by id.
 */
package org.dradelix.integratedcrafting.gametest;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

import org.apache.commons.lang3.tuple.Triple;
import org.dradelix.integratedcrafting.api.network.ICraftingNetwork;
import org.dradelix.integratedcrafting.part.PartTypeInterfaceCrafting;
import org.dradelix.integratedcrafting.part.PartTypeInterfaceCraftingAttuned;
import org.dradelix.integrateddynamics.api.network.INetwork;
import org.dradelix.integrateddynamics.api.part.PartPos;

/**
 * Builds a test network: a storage chest at pos.east(), the network at pos, the targets from pos.west() westward.
 */
public class GameTestHelpersIntegratedCrafting {

    public static INetworkPositions<PartTypeInterfaceCrafting.State> createBasicNetwork(GameTestHelper helper, BlockPos pos) {
        // A crafting table has no block entity, so this single state's target is null.
        return createBasicNetwork(helper, pos, new Block[]{Blocks.CRAFTING_TABLE});
    }

    public static INetworkPositions<PartTypeInterfaceCrafting.State> createBasicNetwork(GameTestHelper helper, BlockPos pos, Block[] targets) {
        return createBasicNetwork(helper, pos, false, targets);
    }

    public static <T extends PartTypeInterfaceCrafting.State> INetworkPositions<T> createBasicNetwork(GameTestHelper helper,
            BlockPos pos, boolean attuned, Block[] targets) {
        Level level = helper.getLevel();
        level.setBlock(pos.east(), Blocks.CHEST);
        INetwork network = new INetwork();
        level.setBlockEntity(pos, network);
        network.setCapability(ICraftingNetwork.class, new ICraftingNetwork());
        network.setCapability(ChestBlockEntity.class, helper.getBlockEntity(pos.east(), ChestBlockEntity.class));
        INetworkPositions<T> positions = new INetworkPositions<>(new ArrayList<>(), new ArrayList<>(),
                new PartPos(new PartPos.DimPos(level, pos), Direction.UP));
        for (int i = 0; i < targets.length; i++) {
            BlockPos targetPos = pos.offset(-1 - i, 0, 0);
            level.setBlock(targetPos, targets[i]);
            var target = level.getBlockEntity(targetPos);
            // Unchecked cast: T must agree with the attuned flag, or a ClassCastException surfaces
            // where the caller uses T.
            T state = (T) (attuned ? new PartTypeInterfaceCraftingAttuned.State(network, target) : new PartTypeInterfaceCrafting.State(network, target));
            network.addPartUpdate(state::update);
            // Publishes the recipe list at once: empty for a plain state, every recipe of the
            // target's type for an attuned one.
            state.onDirty();
            positions.interfaceStates().add(state);
            // The triple's left is the slot and its right the recipe id; the middle RecipeType is
            // not read.
            positions.interfaceRecipeAdders().add(recipe -> state.setRecipe(recipe.getLeft(), Recipe.byId(recipe.getRight())));
        }
        return positions;
    }

    public record INetworkPositions<T>(List<T> interfaceStates, List<Consumer<Triple<Integer, RecipeType, Identifier>>> interfaceRecipeAdders,
                                       PartPos writer) {
    }

}
