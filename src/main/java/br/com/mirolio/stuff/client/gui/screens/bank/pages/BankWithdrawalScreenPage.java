/*
 * Withdrawal page on the numpad base. It shows the typed amount in red with a minus sign over an
 * input-field background. confirm opens the loading page and asks the bank menu to withdraw the
 * amount converted from cents.
 */
package br.com.mirolio.stuff.client.gui.screens.bank.pages;

import br.com.mirolio.stuff.client.gui.screens.GenericScreen;
import br.com.mirolio.stuff.client.gui.screens.bank.BankScreen;
import br.com.mirolio.stuff.client.gui.screens.components.ScreenManager;
import br.com.mirolio.stuff.common.menus.BankMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class BankWithdrawalScreenPage extends BankNumpadScreenPage {
    private Component[] texts;

    public BankWithdrawalScreenPage(BankScreen screen,
            ScreenManager<BankScreen, BankMenu> screenManager) {
        super(screen, screenManager);
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Builds the lines on show so texts is set before the first render.
        this.updateTexts();
    }

    @Override
    protected void updateTexts() {
        this.texts = new Component[] {
                Component.literal("Digite o valor do saque!").withColor(0xFFF4F4F4),
                Component.literal("Utilize o teclado numérido a direita.").withColor(0xFFF4F4F4),
                Component.empty(),
                Component.literal("- " + this.getFormattedValue())
                        .withStyle(style -> style.withColor(0xFFFF5555).withBold(true)),
        };
    }

    @Override
    public void confirm() {
        // Same order as a transfer: skipped while a reply is pending, loading page first, then
        // 1234 cents sent as 12.34.
        if (!this.screen.getMenu().isAwaitingResponse()) {
            this.loading();
            this.screen.getMenu().withdraw(this.amountInCents / 100.0);
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // The field background is drawn first so the text lines appear on top of it.
        this.renderMoneyInputField(guiGraphics);
        this.screen.renderGuiTexts(guiGraphics, this.texts);
    }

    private void renderMoneyInputField(GuiGraphics guiGraphics) {
        // Copies a 94 by 17 region at texture coordinates 0,104 to guiLeft + 26, guiTop + 99.
        guiGraphics.blit(
                GenericScreen.UI_TEXTURE,
                this.screen.getGuiLeft() + 26,
                this.screen.getGuiTop() + 99,
                0, 104,
                94, 17);
    }

    @Override
    public void onHide() {
        super.onHide();
    }
}
