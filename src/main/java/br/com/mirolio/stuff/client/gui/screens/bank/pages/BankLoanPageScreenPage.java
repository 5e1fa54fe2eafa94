/*
 * Placeholder bank page. On every render it passes a fixed yellow bold heading and a grey notice
 * to BankScreen.renderGuiTexts, and it reacts to no input.
 */
package br.com.mirolio.stuff.client.gui.screens.bank.pages;

import br.com.mirolio.stuff.client.gui.screens.bank.BankScreen;
import br.com.mirolio.stuff.client.gui.screens.components.ScreenManager;
import br.com.mirolio.stuff.client.gui.screens.components.TcbScreen;
import br.com.mirolio.stuff.common.menus.BankMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Loan page. Its menu button is disabled until loans exist, so the page only tells the player.
 */
public class BankLoanPageScreenPage extends TcbScreen<BankScreen> {
    /**
     * Created once with the page and reused on every frame.
     */
    private final Component[] texts = new Component[] {
            Component.literal("Empréstimos").withStyle(style -> style.withColor(0xFFFFE12E).withBold(true)),
            Component.literal("Em breve!").withColor(0xFFF4F4F4),
    };

    public BankLoanPageScreenPage(BankScreen screen, ScreenManager<BankScreen, BankMenu> screenManager) {
        super(screen, screenManager);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // BankScreen lays out the lines, so this page draws nothing itself.
        this.screen.renderGuiTexts(guiGraphics, this.texts);
    }
}
