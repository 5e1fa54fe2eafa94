package br.com.mirolio.stuff.common.menus;

import br.com.mirolio.stuff.common.registries.TCBMenus;

import net.minecraft.world.entity.player.Inventory;

/**
 * Auction menu. The bid menu type (AUCTION_BID_MENU) builds this same class.
 */
public class AuctionMenu extends GenericMenu {

    public AuctionMenu(int containerId, Inventory playerInventory) {
        super(TCBMenus.AUCTION_MENU.get(), containerId);
    }
}
