/*
 * Deposit page of the numpad flow: shows instructions and the amount typed so far, and on confirm
 * sends that amount to the menu as a deposit. updateTexts rebuilds the lines from
 * getFormattedValue at call time, and onShow calls it so the amount appears from the first frame.
 */
package br.com.mirolio.stuff.client.gui.screens.bank.pages;

import br.com.mirolio.stuff.client.gui.screens.GenericScreen;
import br.com.mirolio.stuff.client.gui.screens.bank.BankScreen;
import br.com.mirolio.stuff.client.gui.screens.components.ScreenManager;
import br.com.mirolio.stuff.common.menus.BankMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class BankDepositScreenPage extends BankNumpadScreenPage {
    /**
     * Null until onShow runs; renderGuiTexts draws nothing for null.
     */
    private Component[] texts;

    public BankDepositScreenPage(BankScreen screen, ScreenManager<BankScreen, BankMenu> screenManager) {
        super(screen, screenManager);
    }

    @Override
    protected void onShow() {
        super.onShow();
        updateTexts();
    }

    @Override
    protected void updateTexts() {
        texts = new Component[] {
                Component.literal("Digite o valor do depósito!").withColor(0xFFF4F4F4),
                Component.literal("Utilize o teclado numérido a direita.").withColor(0xFFF4F4F4),
                Component.empty(),
                Component.literal(getFormattedValue())
                        .withStyle(style -> style.withColor(0xFF00FF00).withBold(true)),
        };
    }

    @Override
    public void confirm() {
        if (!screen.getMenu().isAwaitingResponse()) {
            loading();
            // amountInCents holds cents, so 1234 becomes 12.34. The pending check above skips
            // repeat confirms while a request is outstanding.
            screen.getMenu().deposit(amountInCents / 100d);
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        renderMoneyInputField(graphics);
        screen.renderGuiTexts(graphics, texts);
    }

    private void renderMoneyInputField(GuiGraphics guiGraphics) {
        // Input box backdrop at (26, 99) relative to the panel, a 94x17 region of UI_TEXTURE. It
        // is drawn before the texts so they stay on top.
        guiGraphics.blit(GenericScreen.UI_TEXTURE, screen.getGuiLeft() + 26, screen.getGuiTop() + 99, 0, 104, 94, 17);
    }

    @Override
    public void onHide() {
        super.onHide();
    }
}
