package br.com.mirolio.stuff.common.menus;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

/**
 * Base of the mod's menus. They hold no slots: the screen draws everything and talks to the
 * server through packets, so shift-click moves nothing and the menu stays valid while open.
 */
public abstract class GenericMenu extends AbstractContainerMenu {

    protected GenericMenu(MenuType<?> menuType, int containerId) {
        super(menuType, containerId);
    }

    @Override
    public @NotNull ItemStack quickMoveStack(@NotNull Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(@NotNull Player player) {
        return true;
    }
}
