// Stand-in for org.dradelix.integrateddynamics' NetworkHelpers.
package org.dradelix.integrateddynamics.core.helper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

import org.dradelix.integrateddynamics.api.network.INetwork;

public class NetworkHelpers {
    public static INetwork getNetworkChecked(Level level, BlockPos pos, Direction side) {
        if (level.getBlockEntity(pos) instanceof INetwork network) {
            return network;
        }
        throw new IllegalStateException("No network at " + pos);
    }
}
