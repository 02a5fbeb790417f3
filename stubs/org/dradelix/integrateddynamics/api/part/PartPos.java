// Stand-in for org.dradelix.integrateddynamics' PartPos and DimPos.
package org.dradelix.integrateddynamics.api.part;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public record PartPos(DimPos pos, Direction side) {
    public DimPos getPos() {
        return pos;
    }

    public Direction getSide() {
        return side;
    }

    public record DimPos(Level level, BlockPos blockPos) {
        /**
         * Ignores forceLoad; the library's version can load the level.
         */
        public Level getLevel(boolean forceLoad) {
            return level;
        }

        public BlockPos getBlockPos() {
            return blockPos;
        }
    }
}
