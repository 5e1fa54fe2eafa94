/*
 * Shows progress and then the outcome of a bank request while the client waits. The constructor
 * registers a request handler on the bank menu. onRequest fills texts with lines describing the
 * pending deposit, withdrawal or transfer. onSuccess or onError replace them with the Component
 * messages passed back and add a back button to the screen. render draws whatever texts holds at
 * that moment, and onHide takes the back button off the screen again.
 */
package br.com.mirolio.stuff.client.gui.screens.bank.pages;

import br.com.mirolio.stuff.api.bank.BankOperation;
import br.com.mirolio.stuff.client.gui.screens.GenericScreen;
import br.com.mirolio.stuff.client.gui.screens.bank.BankScreen;
import br.com.mirolio.stuff.client.gui.screens.components.Button;
import br.com.mirolio.stuff.client.gui.screens.components.ButtonBuilder;
import br.com.mirolio.stuff.client.gui.screens.components.ScreenManager;
import br.com.mirolio.stuff.client.gui.screens.components.TcbScreen;
import br.com.mirolio.stuff.common.IRequest;
import br.com.mirolio.stuff.common.menus.BankMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class BankLoadingScreenPage extends TcbScreen<BankScreen> {
    /**
     * Lines drawn each frame. Only the handler callbacks write it, so it stays null until the
     * first one runs.
     */
    private Component[] texts;

    /**
     * Built once here, but placed on the screen only after the request ends, by onSuccess or
     * onError.
     */
    private final Button backToMenu;

    public BankLoadingScreenPage(BankScreen screen,
            ScreenManager<BankScreen, BankMenu> screenManager) {
        super(screen, screenManager);
        this.setShowBackButton(false);
        // Clicking it navigates to a newly built BankButtonsScreenPage.
        this.backToMenu = ButtonBuilder.create()
                .name("Voltar")
                .pos(60, 130)
                .size(100, 20)
                .on(event -> screenManager.navigateTo(new BankButtonsScreenPage(screen, screenManager)))
                .build("start", GenericScreen.BUTTON_DEFAULT_TEXTURE);

        screen.getMenu().addRequestHandler(new IRequest() {
            @Override
            public void onRequest(UUID requestId, Object... args) {
                // The operation comes only from args[0]. Any other type there, or an empty args,
                // yields null, and the early return below leaves texts unchanged.
                BankOperation operation = args.length > 0 && args[0] instanceof BankOperation
                        ? (BankOperation) args[0]
                        : null;
                if (operation == null)
                    return;
                switch (operation) {
                    // args[1] is shown only when it is a Double, formatted with two decimals in
                    // the default locale, so 12.5 becomes 12.50 or 12,50 depending on that locale.
                    // A Float, an Integer or a missing value prints N/A.
                    case DEPOSIT -> BankLoadingScreenPage.this.texts = new Component[] {
                            Component.literal("Processando o depósito")
                                    .withStyle(style -> style.withColor(0xFF55FF55).withBold(true)),
                            Component.literal("No valor de: " + screen.getMenu().getCurrencySymbol() + " "
                                    + (args.length > 1 && args[1] instanceof Double
                                            ? String.format("%.2f", args[1])
                                            : "N/A"))
                                    .withStyle(style -> style.withColor(0xFF55FF55)),
                            Component.literal("Aguarde...").withStyle(style -> style.withColor(0xFF55FF55)),
                    };
                    case WITHDRAW -> BankLoadingScreenPage.this.texts = new Component[] {
                            Component.literal("Processando o saque")
                                    .withStyle(style -> style.withColor(0xFF55FF55).withBold(true)),
                            Component.literal("No valor de: " + screen.getMenu().getCurrencySymbol() + " "
                                    + (args.length > 1 && args[1] instanceof Double
                                            ? String.format("%.2f", args[1])
                                            : "N/A"))
                                    .withStyle(style -> style.withColor(0xFF55FF55)),
                            Component.literal("Aguarde...").withStyle(style -> style.withColor(0xFF55FF55)),
                    };
                    // Same amount rule as above, plus a recipient line that uses args[2] only when
                    // it is a String.
                    case TRANSFER ->
                        BankLoadingScreenPage.this.texts = new Component[] {
                                Component.literal("Processando a transferência")
                                        .withStyle(style -> style.withColor(0xFF55FF55).withBold(true)),
                                Component.literal("No valor de: " + screen.getMenu().getCurrencySymbol() + " "
                                        + (args.length > 1 && args[1] instanceof Double
                                                ? String.format("%.2f", args[1])
                                                : "N/A"))
                                        .withStyle(style -> style.withColor(0xFF55FF55)),
                                Component.literal("Para: " + (args.length > 2 && args[2] instanceof String
                                        ? args[2]
                                        : "N/A"))
                                        .withStyle(style -> style.withColor(0xFF55FF55)),
                                Component.literal("Aguarde...").withStyle(style -> style.withColor(0xFF55FF55)),
                        };
                    // Any other operation gets a single generic heading with no amount.
                    default -> BankLoadingScreenPage.this.texts = new Component[] {
                            Component.literal("Processando a ação")
                                    .withStyle(style -> style.withColor(0xFF55FF55).withBold(true)),
                    };
                }
            }

            @Override
            public void onSuccess(UUID requestId, Object... args) {
                // The request id is ignored. The reply arguments become the new lines, and only
                // now does the back button appear.
                BankLoadingScreenPage.this.texts = extractComponents(args);
                screen.addButton(BankLoadingScreenPage.this.backToMenu);
            }

            @Override
            public void onError(UUID requestId, Object... args) {
                BankLoadingScreenPage.this.texts = extractComponents(args);
                screen.addButton(BankLoadingScreenPage.this.backToMenu);
            }

        });
    }

    /**
     * Turns reply arguments into lines in one of three ways. A Component[] passed directly as the
     * varargs array is returned as is. A single Component[] argument is unwrapped. Otherwise each
     * Component is kept in order and anything else is dropped, so ("x", c1, 5, c2) yields [c1, c2]
     * and no arguments yield an empty array.
     */
    private static Component[] extractComponents(Object... args) {
        if (args instanceof Component[])
            return (Component[]) args;
        if (args.length == 1 && args[0] instanceof Component[])
            return (Component[]) args[0];
        List<Component> list = new ArrayList<>();
        for (Object obj : args)
            if (obj instanceof Component)
                list.add((Component) obj);
        return list.toArray(new Component[0]);
    }

    @Override
    protected void onHide() {
        super.onHide();
        // The button was added to the shared screen rather than held by this page alone, so it is
        // removed here or it would remain on the screen after this page is hidden.
        this.screen.removeButton(this.backToMenu);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.screen.renderGuiTexts(guiGraphics, this.texts);
    }
}
