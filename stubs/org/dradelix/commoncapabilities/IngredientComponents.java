// Stand-in for org.dradelix.commoncapabilities' IngredientComponents.
package org.dradelix.commoncapabilities;

import net.minecraft.world.item.ItemStack;

public interface IngredientComponents {
    /**
     * Ignores matchCondition, unlike the library's matcher.
     */
    IngredientComponent<ItemStack, Integer> ITEMSTACK = (a, b, matchCondition) -> a.getItem() == b.getItem();

    interface IngredientComponent<T, M> {
        boolean matches(T a, T b, M matchCondition);
    }
}
