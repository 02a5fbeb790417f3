/*
 * getRecipes ignores the slot map and returns every recipe of getRecipeType, so each onDirty
 * publishes that whole list. update republishes whenever the target's change count differs from
 * the last one seen, then runs the plain update. A null target, as for a crafting table, never
 * triggers that.
 */
package org.dradelix.integratedcrafting.part;

import java.util.List;

import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.dradelix.integrateddynamics.api.network.INetwork;

/**
 * An attuned crafting interface: it offers every recipe of its target's type, again each time the target changes.
 */
public class PartTypeInterfaceCraftingAttuned extends PartTypeInterfaceCrafting {

    public static class State extends PartTypeInterfaceCrafting.State {

        private int targetChangeCount;

        public State(INetwork network, BlockEntity target) {
            super(network, target);
        }

        @Override
        public List<Recipe> getRecipes() {
            return Recipe.getAll(getRecipeType());
        }

        @Override
        public void update() {
            if (target != null && target.getChangeCount() != targetChangeCount) {
                targetChangeCount = target.getChangeCount();
                onDirty();
            }
            super.update();
        }

    }

}
