// Stand-in for Minecraft 1.21.1's InventoryMenu: only what this mod calls.
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** The player's own menu, the one `containerMenu` falls back to when no other menu is open. */
public class InventoryMenu extends AbstractContainerMenu {
    /** The texture atlas of block (and fluid) sprites. */
    public static final ResourceLocation BLOCK_ATLAS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");

    private final Player owner;

    public InventoryMenu(Player owner) {
        super(null, 0);
        this.owner = owner;
    }

    @Override
    public boolean stillValid(Player player) {
        return player == owner;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }
}
