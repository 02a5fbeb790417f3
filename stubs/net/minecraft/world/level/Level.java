// Stand-in for Minecraft's Level: block entities only.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

public class Level {
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();

    public void setBlock(BlockPos pos, Block block) {
        // Unlike Minecraft, a block without a block entity keeps the old one.
        if (block.blockEntity() != null) {
            setBlockEntity(pos, block.blockEntity().get());
        }
    }

    public void setBlockEntity(BlockPos pos, BlockEntity blockEntity) {
        blockEntities.put(pos, blockEntity);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void tick() {
        blockEntities.values().forEach(BlockEntity::tick);
    }
}
