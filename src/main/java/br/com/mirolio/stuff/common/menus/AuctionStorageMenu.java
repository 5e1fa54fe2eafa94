/*
 * Slotless menu for the auction storage screen, bound to the AUCTION_STORAGE_MENU type.
 */
package br.com.mirolio.stuff.common.menus;

import br.com.mirolio.stuff.common.registries.TCBMenus;

import net.minecraft.world.entity.player.Inventory;

/**
 * Menu of the auction item storage.
 */
public class AuctionStorageMenu extends GenericMenu {

    /**
     * Takes the arguments the menu type's factory passes.
     */
    public AuctionStorageMenu(int containerId, Inventory playerInventory) {
        super(TCBMenus.AUCTION_STORAGE_MENU.get(), containerId);
    }
}
