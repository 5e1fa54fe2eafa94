/*
 * Shows the bank's main menu: six buttons in a two-column grid on the display, each opening its
 * own page through the shared ScreenManager, with a prompt line above. The buttons are built once
 * in the constructor and reused. onShow attaches all six to the host screen and onHide detaches
 * the same six, so revisiting the page does not stack duplicates. Each press creates a fresh page
 * instance, so target pages keep no state between visits. Loans and investments are built
 * disabled.
 */
package br.com.mirolio.stuff.client.gui.screens.bank.pages;

import br.com.mirolio.stuff.api.listeners.ButtonEvent;
import br.com.mirolio.stuff.client.gui.screens.GenericScreen;
import br.com.mirolio.stuff.client.gui.screens.bank.BankScreen;
import br.com.mirolio.stuff.client.gui.screens.components.Button;
import br.com.mirolio.stuff.client.gui.screens.components.ButtonBuilder;
import br.com.mirolio.stuff.client.gui.screens.components.ScreenManager;
import br.com.mirolio.stuff.client.gui.screens.components.TcbScreen;
import br.com.mirolio.stuff.common.menus.BankMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class BankButtonsScreenPage extends TcbScreen<BankScreen> {
    private final Button depositButton;
    private final Button withdrawButton;
    private final Button transferButton;
    private final Button transactionsButton;
    private final Button loanButton;
    private final Button investmentButton;
    /**
     * The single prompt line, set in the constructor and passed to the host's text renderer on
     * each frame.
     */
    private Component[] texts;

    public BankButtonsScreenPage(BankScreen screen, ScreenManager<BankScreen, BankMenu> screenManager) {
        super(screen, screenManager);

        // Área da tela preta (14 -> 206)
        int blackScreenStartX = 14;
        int blackScreenEndX = 206;
        // (14 + 206) / 2 = 110, the center of the display.
        int blackScreenMidX = (blackScreenStartX + blackScreenEndX) / 2;

        // Tamanho padrão dos botões
        int buttonWidth = 74;
        int buttonHeight = 17;
        int buttonSpacingX = 10;
        int buttonSpacingY = 6;

        // Largura total ocupada pelos 2 botões de uma linha
        int totalButtonsWidth = (buttonWidth * 2 + buttonSpacingX * 2);

        // Posição inicial horizontal para centralizar
        int buttonStartX = blackScreenMidX - totalButtonsWidth / 2;
        // Rows land at y 86, 103 and 120: start plus 6, then one button height more per row, so
        // the rows touch.
        int buttonStartY = 80;

        // --- Botão Depositar ---
        depositButton = ButtonBuilder.create()
                .name("Depositar")
                .pos(buttonStartX + buttonSpacingX, buttonStartY + buttonSpacingY)
                .size(buttonWidth, buttonHeight)
                .on(event -> {
                    System.out.println(event);
                    // Navigation happens only on CLICK; other event types reaching the listener
                    // are ignored.
                    if (event.getType() == ButtonEvent.Type.CLICK) {
                        // A new deposit page is created on each press rather than reused.
                        screenManager.navigateTo(new BankDepositScreenPage(screen, screenManager));
                    }
                })
                .build("menu_deposit", GenericScreen.BUTTON_DEFAULT_TEXTURE);

        // --- Botão Sacar ---
        withdrawButton = ButtonBuilder.create()
                .name("Sacar")
                .pos(buttonStartX + buttonSpacingX + buttonWidth, buttonStartY + (buttonSpacingY))
                .size(buttonWidth, buttonHeight)
                .on(event -> {
                    if (event.getType() == ButtonEvent.Type.CLICK) {
                        screenManager.navigateTo(new BankWithdrawalScreenPage(screen, screenManager));
                    }
                })
                .build("menu_withdrawal", GenericScreen.BUTTON_DEFAULT_TEXTURE);

        // --- Botão Transferir (segunda linha) ---
        transferButton = ButtonBuilder.create()
                .name("Transferir")
                .pos(buttonStartX + buttonSpacingX, buttonStartY + (buttonSpacingY) + (buttonHeight))
                .size(buttonWidth, buttonHeight)
                .on(event -> {
                    if (event.getType() == ButtonEvent.Type.CLICK) {
                        screenManager.navigateTo(new BankTransfersScreenPage(screen, screenManager));
                    }
                })
                .build("menu_transfer", GenericScreen.BUTTON_DEFAULT_TEXTURE);

        // --- Botão Transações ---
        transactionsButton = ButtonBuilder.create()
                .name("Extrato")
                .pos(buttonStartX + buttonSpacingX + buttonWidth, buttonStartY + (buttonSpacingY) + (buttonHeight))
                .size(buttonWidth, buttonHeight)
                .on(event -> {
                    if (event.getType() == ButtonEvent.Type.CLICK) {
                        screenManager.navigateTo(new BankTransactionsScreenPage(screen, screenManager));
                    }
                })
                .build("menu_transactions", GenericScreen.BUTTON_DEFAULT_TEXTURE);

        // --- Botão Loan (terceira linha, à esquerda) ---
        loanButton = ButtonBuilder.create()
                .name("Emprestimos")
                .disabled(true)
                .pos(37, 121)
                .pos(buttonStartX + buttonSpacingX, buttonStartY + (buttonSpacingY) + (buttonHeight) + (buttonHeight))
                .on(event -> {
                    if (event.getType() == ButtonEvent.Type.CLICK) {
                        screenManager.navigateTo(new BankLoanPageScreenPage(screen, screenManager));
                    }
                })
                .build("menu_loan", GenericScreen.BUTTON_DEFAULT_TEXTURE);

        // --- Botão Investment ---
        investmentButton = ButtonBuilder.create()
                .name("Investimentos")
                .disabled(true)
                .pos(buttonStartX + buttonSpacingX + buttonWidth, buttonStartY + (buttonSpacingY) + (buttonHeight) + (buttonHeight))
                .size(buttonWidth, buttonHeight)
                .on(event -> {
                    if (event.getType() == ButtonEvent.Type.CLICK) {
                        screenManager.navigateTo(new BankInvestimentScreenPage(screen, screenManager));
                    }
                })
                .build("menu_investment", GenericScreen.BUTTON_DEFAULT_TEXTURE);

        texts = new Component[] {
                Component.literal("O que deseja fazer hoje?").withColor(0xFFF4F4F4),
        };
    }

    @Override
    protected void onShow() {
        super.onShow();
        // These are the same six instances that onHide removes; a button added here without a
        // matching removal would stay on the host after navigating away.
        screen.addButtons(depositButton, withdrawButton, transferButton, transactionsButton, loanButton, investmentButton);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        super.render(graphics, mouseX, mouseY, partialTicks);
        // The page prompt is drawn after the base page render, so it sits on top.
        screen.renderGuiTexts(graphics, texts);
    }

    @Override
    public void onHide() {
        super.onHide();
        // Mirrors onShow exactly, removing the same six buttons.
        screen.removeButtons(depositButton, withdrawButton, transferButton, transactionsButton, loanButton, investmentButton);
    }
}
