// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;

public interface Blocks {
    Block CRAFTING_TABLE = new Block(null);
    Block FURNACE = new Block(FurnaceBlockEntity::new);
    Block CHEST = new Block(ChestBlockEntity::new);
}
