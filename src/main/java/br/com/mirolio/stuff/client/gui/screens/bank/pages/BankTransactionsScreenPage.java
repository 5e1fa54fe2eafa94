/*
 * Lists the bank menu's transaction history as a scrollable, searchable list. Each time the page
 * is shown it builds a new ScrollableList and a search box and adds the box to the screen's
 * widgets. It then adds one row per transaction, whose custom renderer draws a coloured title
 * badge with a small dot at the row's top right. Typing in the box filters the list, mouse input
 * is forwarded to the list, and onHide removes the search box from the screen.
 */
package br.com.mirolio.stuff.client.gui.screens.bank.pages;

import br.com.mirolio.stuff.api.TextFormatter;
import br.com.mirolio.stuff.client.gui.screens.GenericScreen;
import br.com.mirolio.stuff.client.gui.screens.bank.BankScreen;
import br.com.mirolio.stuff.client.gui.screens.components.ListItem;
import br.com.mirolio.stuff.client.gui.screens.components.ScreenManager;
import br.com.mirolio.stuff.client.gui.screens.components.ScrollableList;
import br.com.mirolio.stuff.client.gui.screens.components.TcbScreen;
import br.com.mirolio.stuff.common.menus.BankMenu;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

public class BankTransactionsScreenPage extends TcbScreen<BankScreen> {
        /**
         * Recreated on every onShow, so the rows are rebuilt from the current history each time
         * the page opens.
         */
        private ScrollableList<BankScreen, BankMenu> listScroll;
        /**
         * Added to the screen's widgets in onShow and removed in onHide; the page keeps the
         * reference so both steps act on the same box.
         */
        private EditBox searchBox;

        public BankTransactionsScreenPage(BankScreen screen,
                        ScreenManager<BankScreen, BankMenu> screenManager) {
                super(screen, screenManager);
        }

        @Override
        protected void onShow() {
                super.onShow();
                // 13 and 194 repeat the search box's left offset and width below, and 41 equals
                // the box's top offset 26 plus its height 15.
                this.listScroll = new ScrollableList<BankScreen, BankMenu>(this.screen, 13, 41, 194, 122, 34);
                this.searchBox = new EditBox(screen.getFont(),
                                screen.getGuiLeft() + 13,
                                screen.getGuiTop() + 26,
                                194,
                                15,
                                Component.literal("Pesquisar..."));
                this.searchBox.setMaxLength(50);
                // Every change filters the list. Clearing the text sets the hint again so the
                // placeholder shows in the empty box.
                this.searchBox.setResponder(str -> {
                        this.listScroll.search(str);
                        if (str.isEmpty()) {
                                this.searchBox.setHint(Component.literal("Pesquisar..."));
                        }
                });
                this.searchBox.setHint(Component.literal("Pesquisar..."));
                // As a renderable widget the box is drawn by the screen, which is why render below
                // draws only the list.
                this.screen.addRenderableWidget(this.searchBox);

                // Rows are added in the order the history returns them.
                this.screen.getMenu().getTransactionHistory().forEach(bankTransaction -> {
                        Component[] labels = {
                                        Component.literal("ID: " + bankTransaction.getId()),
                                        Component.literal("Valor: " + bankTransaction.getAmountFormatted()),
                                        Component.literal("Data: " + bankTransaction.getDate()),
                                        Component.literal("Player: " + bankTransaction.getPlayerName())};
                        listScroll.addItem(new ListItem()
                                        .labels(labels)
                                        // The search reads only title and lores, so the lores repeat what the
                                        // row shows: the badge title and each label line.
                                        .lores(TextFormatter.format(bankTransaction.getTitle()))
                                        .lores(labels)
                                        .customRender(
                                                        (item, guiGraphics, list, posY, mouseX, mouseY,
                                                                        partialTicks) -> {
                                                                // Badge layout in GUI pixels. The title is drawn at
                                                                // half scale, so its width is halved, and the badge
                                                                // is that width plus 20, right-aligned 4 pixels
                                                                // inside the list and 4 below the row top. For a
                                                                // title 40 pixels wide at full size, textWidth is
                                                                // 20, badgeWidth is 40 and badgeX is the list's
                                                                // right edge minus 44. With the 9-pixel font line
                                                                // height, textHeightMiddle is (int) 2.25 = 2, so the
                                                                // text starts 3 pixels below badgeY.
                                                                Component text = TextFormatter
                                                                                .format(bankTransaction
                                                                                                .getTitle());
                                                                float scale = 0.5f;
                                                                int badgeColor = bankTransaction
                                                                                .getBadgeColor();
                                                                int textWidth = (int) (screen.getFont()
                                                                                .width(text) * scale);
                                                                int textWidthMiddle = textWidth / 2;
                                                                int textHeightMiddle = (int) (screen.getFont()
                                                                                .lineHeight / 2f * scale);
                                                                int badgeWidth = textWidth + 20;
                                                                int badgeHeight = 10;
                                                                int badgeX = list.posX() + list.width() - badgeWidth
                                                                                - 4;
                                                                int badgeY = posY + 4;
                                                                int textPosX = badgeX + 5;
                                                                int textPosY = badgeY + badgeHeight / 2
                                                                                - textHeightMiddle;

                                                                // Blending is on only for the badge background, so
                                                                // its alpha takes effect, and it is turned off again
                                                                // for the text and dot. posY + 4 below is the same
                                                                // value as badgeY.
                                                                RenderSystem.enableBlend();
                                                                GenericScreen.blitNineSliced(
                                                                                guiGraphics,
                                                                                BankScreen.UI_TEXTURE,
                                                                                badgeX,
                                                                                posY + 4,
                                                                                badgeWidth,
                                                                                badgeHeight,
                                                                                4,
                                                                                4,
                                                                                4,
                                                                                4,
                                                                                104, 28,
                                                                                44, 14,
                                                                                badgeColor);
                                                                RenderSystem.disableBlend();
                                                                // Translating before scaling keeps the offset in
                                                                // full-size pixels. Drawing at 0,0 then lands at
                                                                // textPosX, textPosY at half size, and popPose
                                                                // restores the matrix for later rows.
                                                                guiGraphics.pose().pushPose();
                                                                guiGraphics.pose().translate(textPosX,
                                                                                textPosY, 0);
                                                                guiGraphics.pose().scale(scale, scale, 1.0f);
                                                                guiGraphics.drawString(this.screen.getFont(),
                                                                                text,
                                                                                0,
                                                                                0,
                                                                                0xFFFFFFFF);
                                                                guiGraphics.pose().popPose();

                                                                guiGraphics.pose().pushPose();
                                                                // Unpacks badgeColor as ARGB into 0 to 1 channels to
                                                                // tint the dot; 0xFF55FF55 would give red 0.33,
                                                                // green 1.0, blue 0.33 and alpha 1.0.
                                                                guiGraphics.setColor(
                                                                                ((badgeColor >> 16) & 0xFF)
                                                                                                / 255.0F,
                                                                                ((badgeColor >> 8) & 0xFF)
                                                                                                / 255.0F,
                                                                                (badgeColor & 0xFF)
                                                                                                / 255.0F,
                                                                                ((badgeColor >> 24) & 0xFF)
                                                                                                / 255.0F);
                                                                // A 5 by 5 dot placed 9 pixels left of the badge's
                                                                // right edge and 2 below its top, inside the
                                                                // 10-pixel-high badge.
                                                                guiGraphics.blit(BankScreen.UI_TEXTURE,
                                                                                badgeX + badgeWidth
                                                                                                - 9,
                                                                                badgeY + 2,
                                                                                148, 28,
                                                                                5, 5);
                                                                // Resetting to white is needed because the colour
                                                                // stays in effect for later drawing; the pose push
                                                                // and pop only restore the matrix.
                                                                guiGraphics.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                                                                guiGraphics.pose().popPose();
                                                        }));
                });
        }

        @Override
        public void onHide() {
                super.onHide();
                // The box was added to the screen itself, so without this it would remain after
                // the page is hidden.
                this.screen.removeWidget(this.searchBox);
        }

        @Override
        public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
                this.listScroll.render(guiGraphics, mouseX, mouseY, partialTicks);
        }

        /**
         * Scroll, drag and release go straight to the list; the search box gets no forwarded
         * events here.
         */
        @Override
        public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
                return this.listScroll.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
        }

        @Override
        public void mouseDragged(double mouseX, double mouseY, double button, double deltaX, double deltaY) {
                this.listScroll.mouseDragged(mouseX, mouseY, button, deltaX, deltaY);
        }

        @Override
        public void mouseReleased(double mouseX, double mouseY, int button) {
                this.listScroll.mouseReleased(mouseX, mouseY, button);
        }

        @Override
        public void mouseClicked(double mouseX, double mouseY, int button) {
                // A click anywhere outside a focused search box unfocuses it, so typed keys stop
                // going to it. The click still reaches the list either way.
                if (!this.searchBox.isMouseOver(mouseX, mouseY) && this.searchBox.isFocused()) {
                        this.searchBox.setFocused(false);
                }
                this.listScroll.mouseClicked(mouseX, mouseY, button);
        }

}
