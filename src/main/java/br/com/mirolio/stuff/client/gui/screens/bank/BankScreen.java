/*
 * Runs the bank terminal's client screen. A fixed numpad and a close button sit on the right, a
 * swappable page area on the left is driven by a ScreenManager, and hover-expanding info tabs hang
 * beside the panel. init opens the home page and builds the keypad, whose digit, correct and
 * confirm buttons act only while the current page is a BankNumpadScreenPage. Each input handler
 * first checks the menu's isAwaitingResponse flag and swallows the event while a request is
 * pending. Otherwise, mouse events go to the current page and then to the base screen. renderBg
 * draws the frame and then the current page, so pages paint beneath widgets and tooltips.
 */
package br.com.mirolio.stuff.client.gui.screens.bank;

import br.com.mirolio.stuff.api.listeners.ButtonEvent;
import br.com.mirolio.stuff.client.gui.screens.GenericScreen;
import br.com.mirolio.stuff.client.gui.screens.bank.pages.BankHomeScreenPage;
import br.com.mirolio.stuff.client.gui.screens.bank.pages.BankNumpadScreenPage;
import br.com.mirolio.stuff.client.gui.screens.components.ButtonBuilder;
import br.com.mirolio.stuff.client.gui.screens.components.ScreenManager;
import br.com.mirolio.stuff.common.menus.BankMenu;
import br.com.mirolio.stuff.common.registries.TCBSounds;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class BankScreen extends GenericScreen<BankMenu> {
    public static final ResourceLocation GUI_TEXTURE = ResourceLocation.fromNamespaceAndPath("techcraftbrasilmod", "textures/gui/sprites/bank_gui.png");
    public static final ResourceLocation PAGE_BACKWARD_SPRITES = ResourceLocation.withDefaultNamespace("recipe_book/page_backward");
    public static final ResourceLocation PAGE_BACKWARD_HOVER_SPRITES = ResourceLocation.withDefaultNamespace("recipe_book/page_backward_highlighted");

    // Navegador de telas
    private final ScreenManager<BankScreen, BankMenu> screenManager
            = new ScreenManager<>(this);

    public BankScreen(BankMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // Panel size, used for centering and for placing the side tabs at imageWidth + 3.
        this.imageWidth = 300;
        this.imageHeight = 169;
    }

    @Override
    protected void init() {
        super.init(); // Chama a inicialização da tela base

        // Runs on every init, so the screen starts on the home page each time it is initialised.
        screenManager.navigateTo(new BankHomeScreenPage(this, screenManager));

        // Adiciona botões númericos
        for (int i = 0; i < 9; i++) {
            // The lambda needs an effectively final copy of the loop index; the digit sent is
            // finalI + 1, so the buttons read 1 to 9.
            int finalI = i;
            // Lays out a 3x3 grid with a 22-pixel step for 20-pixel buttons, leaving 2-pixel gaps:
            // i = 4 gives column 1, row 1, so "5" sits at (243, 51). The bottom row at y 96 reuses
            // the same three columns.
            addButton(ButtonBuilder.create()
                    .name(String.valueOf(i + 1))
                    .pos(221 + (i % 3) * 22, 29 + (i / 3) * 22)
                    .size(20, 20)
                    .clickSound(TCBSounds.ATM_NUMPAD_CLICK.get())
                    .on(event -> {
                        // Digits only reach pages that accept them; on any other page the click
                        // changes nothing.
                        if (event.getType() == ButtonEvent.Type.CLICK) {
                            if (screenManager.getCurrentScreen() instanceof BankNumpadScreenPage numpad) {
                                numpad.appendNumber(finalI+1);
                            }
                        }
                    })
                    .build("num_" + i + "1", BUTTON_GRAY_TEXTURE));
        }

        // Placeholder in the bottom-left slot that keeps the grid's shape; it is disabled and has
        // no listener.
        this.addButton(ButtonBuilder.create()
                .pos(221, 96)
                .size(20, 20)
                .disabled(true)
                .build("disabled_clear", BUTTON_GRAY_TEXTURE));

        // "0" takes the middle column of the bottom row, below "8".
        this.addButton(ButtonBuilder.create()
                .name("0")
                .pos(243, 96)
                .size(20, 20)
                .clickSound(TCBSounds.ATM_NUMPAD_CLICK.get())
                .on(event -> {
                    if (event.getType() == ButtonEvent.Type.CLICK) {
                        if (screenManager.getCurrentScreen() instanceof BankNumpadScreenPage numpad) {
                            numpad.appendNumber(0);
                        }
                    }
                })
                .build("num_0", BUTTON_GRAY_TEXTURE));

        this.addButton(ButtonBuilder.create()
                .pos(265, 96)
                .size(20, 20)
                .disabled(true)
                .build("disabled_enter", BUTTON_GRAY_TEXTURE));

        // The name carries a color prefix and a formatting code for the button text; the handler
        // drops the last digit typed on the numpad page.
        this.addButton(ButtonBuilder.create()
                .name("#ad7503&lCorrigir")
                .pos(221, 119)
                .size(64, 20)
                .clickSound(TCBSounds.ATM_NUMPAD_CLICK.get())
                .on(event -> {
                    if (event.getType() == ButtonEvent.Type.CLICK) {
                        if (screenManager.getCurrentScreen() instanceof BankNumpadScreenPage numpad) {
                            numpad.removeLastDigit();
                        }
                    }
                })
                .build("clear", BUTTON_YELLOW_TEXTURE));

        // Hands off to the page's own confirm, which decides what request the menu sends.
        this.addButton(ButtonBuilder.create()
                .name("#00541b&lConfirmar")
                .pos(221, 141)
                .size(64, 20)
                .clickSound(TCBSounds.ATM_NUMPAD_CLICK.get())
                .on(event -> {
                    if (event.getType() == ButtonEvent.Type.CLICK) {
                        if (screenManager.getCurrentScreen() instanceof BankNumpadScreenPage numpad) {
                            numpad.confirm();
                        }
                    }
                })
                .build("enter", BUTTON_GREEN_TEXTURE));

        // Botão de fechar
        this.addButton(ButtonBuilder.create()
                .pos(286, 4)
                .uv(74, 0)
                .size(9, 9)
                .textureSize(9, 9)
                .on(event -> {
                    // Guarded because minecraft or its player can be null; closeContainer closes
                    // the menu through the player instead of only dismissing the screen.
                    if (minecraft != null && minecraft.player != null) {
                        minecraft.player.closeContainer();
                    }
                })
                .build("exit", BUTTON_GRAY_TEXTURE));
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // While a request is pending every key is consumed, Escape included, so the keyboard
        // cannot close the screen until the response arrives.
        if (super.getMenu().isAwaitingResponse()) return true;

        // Verifica se a tecla pressionada é 'E'
        if (keyCode == GLFW.GLFW_KEY_E) {
            return true; // Cancela o processamento padrão
        }

        // Para outras teclas, comportamento padrão
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Stretches the bank texture over the 300x169 panel; the values after the size are slice
        // borders and the source region, as GenericScreen's blitNineSliced reads them.
        blitNineSliced(guiGraphics, GUI_TEXTURE, leftPos, topPos, imageWidth, imageHeight, 35, 20, 20, 100, 0, 0, 254, 169);

        // Blend is on only for the title strip, so its transparent pixels show the panel beneath;
        // it is turned off again before later draws.
        RenderSystem.enableBlend();
        guiGraphics.blit(GUI_TEXTURE, leftPos + 88, topPos + 4, 1, 223, 80, 19);
        RenderSystem.disableBlend();

        // --- Render da página atual ---
        screenManager.render(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (super.getMenu().isAwaitingResponse()) return true;

        // The page's result is ignored; the base screen still receives the scroll afterwards.
        screenManager.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
    {
        // Order sets layering: background, then the base render (panel, page, widgets), then the
        // tooltip, with the side tabs and text overlay on top.
        renderBackground(graphics, mouseX, mouseY, partialTicks);
        super.render(graphics, mouseX, mouseY, partialTicks);
        this.renderTooltip(graphics, mouseX, mouseY);
        renderRightEconomyDetails(graphics, partialTicks, mouseX, mouseY);
        renderGuiTexts(graphics);
    }

    /**
     * Draws three tabs right of the panel, showing the player name, getBankBalance and getBalance.
     * Each tab is a 20x17 icon that widens to fit its text while hovered.
     */
    private void renderRightEconomyDetails(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        for (int i = 0; i < 3; i++) {
            // x = 303 is relative to leftPos, three pixels past the panel's right edge; y steps 22
            // per tab, giving 0, 22 and 44.
            int x = imageWidth + 3;
            int y = i * 5 + (i * 17);
            // isHovering takes panel-relative coordinates and the full 76-pixel width, so the
            // hover zone is wider than the collapsed icon.
            if (isHovering(x, y, 76, 17, mouseX, mouseY)) {
                String text = switch (i) {
                    case 0 -> getMenu().getPlayerName();
                    case 1 -> getMenu().moneyFormat(getMenu().getBankBalance());
                    case 2 -> getMenu().moneyFormat(getMenu().getBalance());
                    default -> "";
                };
                float textScale = 0.7f;
                // With the vanilla 9-pixel line height, 9 * 0.7 = 6.3 truncates to 6, so textY = y
                // + 8 - 3 = y + 5.
                int textHeight = (int) (font.lineHeight * textScale);
                int buttonCenterY = y + (17 / 2);
                int textY = buttonCenterY - (textHeight / 2);
                int textX = this.leftPos + x + 22;
                // Width is the scaled text width plus 22 for the icon and 10 of padding, so a
                // 100-pixel string gives 70 + 32 = 102. Source row 172 + i * 17 picks each tab's
                // art.
                blitNineSliced(guiGraphics, GUI_TEXTURE, this.leftPos + x, this.topPos + y, (int)(font.width(text) * textScale) + 22 + 10, 17, 2, 2, 22, 2, 3, 172 + (i * 17), 76, 17);

                // Push and pop keep the translate and scale from reaching later draws; drawing at
                // 0,0 after translating puts the scaled text at textX, textY.
                guiGraphics.pose().pushPose();
                guiGraphics.pose().translate(textX, this.topPos + textY, 0);
                guiGraphics.pose().scale(textScale, textScale, 1f);
                guiGraphics.drawString(font, text, 0, 0, -1, false);
                guiGraphics.pose().popPose();
            } else {
                // Collapsed tab: only the 20x17 icon, taken from column 79 of the same source row.
                guiGraphics.blit(GUI_TEXTURE, this.leftPos + x, this.topPos + y, 79, 172 + (i * 17), 20, 17);
            }
        }
    }

    /**
     * Draws lines centered on the black display, starting 47 pixels below the panel top with a
     * fixed pitch; returns at once for null or no texts.
     */
    public void renderGuiTexts(GuiGraphics graphics, Component... texts) {
        if (texts == null || texts.length == 0) return;

        // --- Área da tela preta em coordenadas relativas ao gui ---
        int blackScreenStartX = 14;  // coluna inicial
        int blackScreenEndX = 206;   // coluna final
        // (14 + 206) / 2 = 110, the middle of the display area.
        int blackScreenCenterX = (blackScreenStartX + blackScreenEndX) / 2;

        float textScale = 0.9f;

        for (int i = 0; i < texts.length; i++) {
            Component text = texts[i];
            int textWidth = font.width(text);
            // 9 * 0.9 = 8.1 truncates to 8, so the pitch is 8 + 2 = 10 and line i sits at y 47 +
            // 10i.
            int textHeight = (int) (font.lineHeight * textScale);

            // Posição vertical: começa em y = 47 + espaçamento entre linhas
            int textY = this.getGuiTop() + 47 + i * (textHeight + 2);

            // Posição horizontal: centralizado na tela preta
            int textX = this.getGuiLeft() + blackScreenCenterX - (int) (textWidth * textScale) / 2;

            graphics.pose().pushPose();
            graphics.pose().translate(textX, textY, 0);
            graphics.pose().scale(textScale, textScale, 1.0f);
            graphics.drawString(font, text, 0, 0, -1, false);
            graphics.pose().popPose();
        }
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (super.getMenu().isAwaitingResponse()) return true;

        screenManager.mouseDragged(mouseX, mouseY, button, deltaX, deltaY);
        return super.mouseDragged(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (super.getMenu().isAwaitingResponse()) return true;

        screenManager.mouseReleased(mouseX, mouseY, button);
        return super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (super.getMenu().isAwaitingResponse()) return true;

        screenManager.mouseClicked(mouseX, mouseY, button);
        return super.mouseClicked(mouseX, mouseY, button);
    }
}
