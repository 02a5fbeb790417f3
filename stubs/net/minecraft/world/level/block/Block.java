// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import java.util.function.Supplier;

import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Holds just a block-entity factory, unlike Minecraft's Block.
 */
public record Block(Supplier<BlockEntity> blockEntity) {
}
