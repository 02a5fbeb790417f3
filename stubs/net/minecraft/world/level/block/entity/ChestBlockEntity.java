// Stand-in for Minecraft's ChestBlockEntity.
package net.minecraft.world.level.block.entity;

public class ChestBlockEntity extends BlockEntity {
    public ChestBlockEntity() {
        super(27);
    }
}
