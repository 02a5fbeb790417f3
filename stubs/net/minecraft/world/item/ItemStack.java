// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

public record ItemStack(Item item, int count) {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    public ItemStack(Item item) {
        this(item, 1);
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    /**
     * Unlike Minecraft, air with a count isn't empty.
     */
    public boolean isEmpty() {
        return count <= 0;
    }

    public ItemStack copyWithCount(int count) {
        return new ItemStack(item, count);
    }
}
