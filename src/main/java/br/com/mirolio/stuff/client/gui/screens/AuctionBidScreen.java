/*
 * Client-only auction screen that adds no behaviour of its own; it hands menu, player inventory
 * and title straight to AuctionScreen.
 */
package br.com.mirolio.stuff.client.gui.screens;

import br.com.mirolio.stuff.common.menus.AuctionMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class AuctionBidScreen extends AuctionScreen {

    public AuctionBidScreen(AuctionMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }
}
