/*
 * First page after opening: it greets the player by name, shows the bank balance and offers one
 * button into the main menu. The text lines are rebuilt on every render from the menu, so name and
 * balance follow the latest menu values without a refresh call. The start button is added to the
 * host in onShow and removed in onHide. The back button is turned off because this page starts the
 * flow.
 */
package br.com.mirolio.stuff.client.gui.screens.bank.pages;

import br.com.mirolio.stuff.client.gui.screens.GenericScreen;
import br.com.mirolio.stuff.client.gui.screens.bank.BankScreen;
import br.com.mirolio.stuff.client.gui.screens.components.Button;
import br.com.mirolio.stuff.client.gui.screens.components.ButtonBuilder;
import br.com.mirolio.stuff.client.gui.screens.components.ScreenManager;
import br.com.mirolio.stuff.client.gui.screens.components.TcbScreen;
import br.com.mirolio.stuff.common.menus.BankMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class BankHomeScreenPage extends TcbScreen<BankScreen> {
    private final Button startButton;

    public BankHomeScreenPage(BankScreen screen, ScreenManager<BankScreen, BankMenu> screenManager) {
        super(screen, screenManager);

        // 100 wide at x 60 centers the button on x 110, the display center. Its listener navigates
        // on every event it receives, with no CLICK check.
        this.startButton = ButtonBuilder.create()
                .name("Acessar Conta")
                .pos(60, 130)
                .size(100, 20)
                .on(event -> screenManager.navigateTo(new BankButtonsScreenPage(screen, screenManager)))
                .build("start", GenericScreen.BUTTON_DEFAULT_TEXTURE);

        setShowBackButton(false);
    }

    @Override
    protected void onShow() {
        super.onShow();
        screen.addButton(this.startButton);
    }

    private Component[] getTexts() {
        // Six lines at a 10-pixel pitch run from y 47 to 97; the empty fifth line spaces the
        // balance away from its label.
        return new Component[] {
                Component.literal("Ola, " + screen.getMenu().getPlayerName() + "!").withColor(0xFFFFE12E),
                Component.literal("Bem-vindo ao banco").withColor(0xFFF4F4F4),
                Component.literal("Banco Exemplo.").withColor(0xFF05CDF5),
                Component.literal("Seu saldo depositado e de").withColor(0xFFF4F4F4),
                Component.literal(""),
                Component.literal(screen.getMenu().moneyFormat(screen.getMenu().getBankBalance()))
                        .withStyle(style -> style.withColor(0xFF00FF00).withBold(true))
        };
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        screen.renderGuiTexts(guiGraphics, getTexts());
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Returns false without calling super, so scrolling on this page is never consumed or
        // passed to the base page.
        return false;
    }

    @Override
    public void onHide() {
        super.onHide();
        // Removes the same instance that onShow added.
        screen.removeButton(this.startButton);
    }
}
