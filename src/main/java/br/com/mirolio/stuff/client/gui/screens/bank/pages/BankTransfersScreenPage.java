/*
 * Transfer page. The inherited numpad builds the amount in cents, and a username field added to
 * the screen takes the recipient. confirm opens the loading page, then asks the bank menu to
 * transfer the amount in currency units to that name.
 */
package br.com.mirolio.stuff.client.gui.screens.bank.pages;

import br.com.mirolio.stuff.client.gui.inputmask.UsernameInputField;
import br.com.mirolio.stuff.client.gui.screens.bank.BankScreen;
import br.com.mirolio.stuff.client.gui.screens.components.ScreenManager;
import br.com.mirolio.stuff.common.menus.BankMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

public class BankTransfersScreenPage extends BankNumpadScreenPage {
    private EditBox usernameInput;
    private Component[] texts;

    public BankTransfersScreenPage(BankScreen screen,
            ScreenManager<BankScreen, BankMenu> screenManager) {
        super(screen, screenManager);
    }

    @Override
    protected void onShow() {
        super.onShow();
        int blackScreenStartX = 14; // x relativo ao gui
        int blackScreenEndX = 206; // x relativo ao gui
        // Centres the field on the black area: (14 + 206) / 2 = 110, so its left edge is guiLeft +
        // 110 - 65 = guiLeft + 45 for its 130-pixel width.
        int blackScreenCenterX = (blackScreenStartX + blackScreenEndX) / 2;
        this.usernameInput = new UsernameInputField(
                Minecraft.getInstance().font,
                this.screen.getGuiLeft() + blackScreenCenterX - (130 / 2),
                this.screen.getGuiTop() + 119,
                130,
                17);
        this.screen.addRenderableWidget(this.usernameInput);
        // Builds the lines here so texts is set before the first render.
        this.updateTexts();
    }

    @Override
    protected void updateTexts() {
        this.texts = new Component[] {
                Component.literal("Digite o valor da transferência!").withColor(0xFFF4F4F4),
                Component.literal("Utilize o teclado numérido a direita.").withColor(0xFFF4F4F4),
                Component.empty(),
                Component.literal(this.getFormattedValue())
                        .withStyle(style -> style.withColor(0xFF00FF00).withBold(true)),
                Component.empty(),
                Component.literal("Digite username do destinatário:").withColor(0xFFF4F4F4),
        };
    }

    @Override
    public void confirm() {
        // Ignored while an earlier request is still unanswered. loading() runs first, so the
        // loading page, whose constructor registers the request handler, exists before transfer is
        // sent. An amount of 1234 cents is passed as 12.34.
        if (!this.screen.getMenu().isAwaitingResponse()) {
            this.loading();
            this.screen.getMenu().transfer(
                    this.amountInCents / 100.0,
                    this.usernameInput.getValue());
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        super.render(guiGraphics, mouseX, mouseY, partialTicks);
        this.screen.renderGuiTexts(guiGraphics, this.texts);
    }

    @Override
    public void mouseClicked(double mouseX, double mouseY, int button) {
        super.mouseClicked(mouseX, mouseY, button);
        // Clicking outside a focused username field unfocuses it so typed keys stop reaching it.
        if (!this.usernameInput.isMouseOver(mouseX, mouseY) && this.usernameInput.isFocused()) {
            this.usernameInput.setFocused(false);
        }
    }

    @Override
    public void onHide() {
        super.onHide();

        // The field belongs to the shared screen, so it is removed when the page hides.
        this.screen.removeWidget(this.usernameInput);
    }
}
