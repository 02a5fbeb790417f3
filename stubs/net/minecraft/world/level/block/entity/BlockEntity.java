// Stand-in for Minecraft's BlockEntity; setItem counts changes, in place of block updates.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class BlockEntity {
    private final ItemStack[] items;
    private int changeCount;

    public BlockEntity(int slots) {
        items = new ItemStack[slots];
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public void tick() {
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
        changeCount++;
    }

    public int getChangeCount() {
        return changeCount;
    }

    public int countItem(Item item) {
        return Arrays.stream(items).filter(stack -> stack.getItem() == item).mapToInt(ItemStack::getCount).sum();
    }

    public void addItem(ItemStack stack) {
        for (int slot = 0; slot < items.length; slot++) {
            // Stacks grow past 64 here, unlike Minecraft, where a stack is capped at its item's
            // maximum.
            if (items[slot].isEmpty() || items[slot].getItem() == stack.getItem()) {
                setItem(slot, stack.copyWithCount(items[slot].getCount() + stack.getCount()));
                return;
            }
        }
    }

    public void removeItem(Item item, int amount) {
        for (int slot = 0; slot < items.length && amount > 0; slot++) {
            if (items[slot].getItem() == item) {
                int taken = Math.min(amount, items[slot].getCount());
                setItem(slot, items[slot].copyWithCount(items[slot].getCount() - taken));
                amount -= taken;
            }
        }
    }
}
