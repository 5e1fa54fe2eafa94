/*
 * Slotless menu for the main auction screen, created under the AUCTION_MAIN_MENU type.
 */
package br.com.mirolio.stuff.common.menus;

import br.com.mirolio.stuff.common.registries.TCBMenus;

import net.minecraft.world.entity.player.Inventory;

/**
 * Main auction menu.
 */
public class AuctionMainMenu extends GenericMenu {

    /**
     * The signature matches what the menu type's factory calls.
     */
    public AuctionMainMenu(int containerId, Inventory playerInventory) {
        super(TCBMenus.AUCTION_MAIN_MENU.get(), containerId);
    }
}
