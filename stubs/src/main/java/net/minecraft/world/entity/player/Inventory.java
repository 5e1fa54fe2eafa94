// Stand-in for Minecraft 1.21.1's Inventory: only what this mod calls.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

/** A player's 36 slots (the first 9 the hotbar, `selected` the one in the main hand) and the off hand. */
public class Inventory {
    public static final int INVENTORY_SIZE = 36;
    public static final int SLOT_OFFHAND = 40;

    public final Player player;
    private final ItemStack[] items = new ItemStack[INVENTORY_SIZE];
    private ItemStack offhand = ItemStack.EMPTY;
    public int selected;

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public ItemStack getSelected() {
        return items[selected];
    }

    public ItemStack getItem(int slot) {
        if (slot == SLOT_OFFHAND) {
            return offhand;
        }
        return slot >= 0 && slot < INVENTORY_SIZE ? items[slot] : ItemStack.EMPTY;
    }

    public void setItem(int slot, ItemStack stack) {
        if (slot == SLOT_OFFHAND) {
            offhand = stack;
        } else if (slot >= 0 && slot < INVENTORY_SIZE) {
            items[slot] = stack;
        }
    }

    /**
     * Puts the stack away: first onto stacks of the same item with room (the selected slot first),
     * then into the first empty slot. Shrinks the given stack by what fit; true when all of it fit.
     */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        mergeInto(selected, stack);
        for (int slot = 0; slot < INVENTORY_SIZE && !stack.isEmpty(); slot++) {
            mergeInto(slot, stack);
        }
        for (int slot = 0; slot < INVENTORY_SIZE && !stack.isEmpty(); slot++) {
            if (items[slot].isEmpty()) {
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize());
                items[slot] = stack.copyWithCount(moved);
                stack.shrink(moved);
            }
        }
        return stack.isEmpty();
    }

    private void mergeInto(int slot, ItemStack stack) {
        ItemStack held = items[slot];
        if (!held.isEmpty() && ItemStack.isSameItem(held, stack)) {
            int moved = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
            if (moved > 0) {
                held.grow(moved);
                stack.shrink(moved);
            }
        }
    }
}
