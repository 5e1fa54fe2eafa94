/*
 * Client screen for AuctionMenu. The background is the shared generic panel, drawn at leftPos and
 * topPos with the default image size. render fixes the drawing order: the dimmed background first,
 * then what the superclass draws, then the hovered tooltip.
 */
package br.com.mirolio.stuff.client.gui.screens;

import br.com.mirolio.stuff.common.menus.AuctionMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

/**
 * Auction screen over AuctionMenu: the generic panel at the default image size, with the buttons
 * GenericScreen draws on top.
 */
@OnlyIn(Dist.CLIENT)
public class AuctionScreen extends GenericScreen<AuctionMenu> {

    public AuctionScreen(AuctionMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void renderBg(@NotNull GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        GenericScreen.blitGenericGui(guiGraphics, leftPos, topPos, imageWidth, imageHeight);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // Drawn first, so the panel and slots are painted over it.
        renderBackground(graphics, mouseX, mouseY, partialTicks);
        super.render(graphics, mouseX, mouseY, partialTicks);
        // Drawn last, so the tooltip stays above every slot and button.
        this.renderTooltip(graphics, mouseX, mouseY);
    }
}
