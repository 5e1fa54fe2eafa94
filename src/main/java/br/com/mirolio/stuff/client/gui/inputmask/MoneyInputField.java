/*
 * Money entry box that keeps the amount as a whole number of cents and rebuilds its text from that
 * count on every change, using pt-BR separators. Digits shift in from the right and Backspace
 * drops the last one, while cursor and selection stay pinned to the end, so the text is never
 * edited in place.
 */
package br.com.mirolio.stuff.client.gui.inputmask;

import br.com.mirolio.stuff.client.gui.screens.GenericScreen;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class MoneyInputField extends EditBox {
    /**
     * pt-BR symbols use '.' for thousands and ',' for decimals, so 123456 cents shows as 1.234,56.
     */
    private static final DecimalFormat MONEY_FORMAT = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("pt", "BR")));
    /**
     * Amount in cents; the displayed text is always derived from it.
     */
    private long rawValue = 0;

    public MoneyInputField(Font font, int x, int y, int width, int height) {
        super(font, x, y, width, height, Component.empty());
        this.setTextColor(0xFFFFFFFF);
        this.setValue("0,00"); // Valor inicial
        
        // Adiciona um "ouvinte" para qualquer mudança de texto, neste caso, vazio
        this.setResponder(text -> {});
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (Character.isDigit(codePoint)) {
            // Typing 1, 2, 3 from zero gives 123 cents, shown as 1,23; a digit past the cap is
            // consumed without change, and non-digits return false and never reach EditBox.
            long newValue = this.rawValue * 10 + (codePoint - '0');
            // Limita o input até 999.999,99
            if (newValue <= 99999999L) {
                this.rawValue = newValue;
                updateDisplay();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Lida com Backspace (KEY_BACK)
        if (keyCode == GLFW.GLFW_KEY_BACKSPACE) {
            // Integer division drops the last digit: 123 becomes 12, shown as 0,12; at zero it
            // stays zero.
            this.rawValue /= 10;
            updateDisplay();
            return true;
        }
        // Impede que o Enter ou o Numpad Enter funcionem se necessário
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER)
            return true;
        // Every other key returns false without reaching EditBox's own handling, so arrows, Delete
        // and paste shortcuts have no effect.
        return false;
    }

    private void updateDisplay() {
        double realValue = this.rawValue / 100.0;
        String formatted = MONEY_FORMAT.format(realValue);
        // Usa o método da classe pai para atualizar o texto
        super.setValue(formatted);
        // Garante que o cursor sempre fique no final
        this.setCursorPosition(formatted.length());
    }

    @Override
    public void setCursorPosition(int pos) {
        // Ignores pos, so no caller can move the cursor off the end.
        super.setCursorPosition(this.getValue().length());
    }

    @Override
    public void setHighlightPos(int pos) {
        super.setHighlightPos(this.getValue().length());
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only focuses; super is not called, so a click never repositions the cursor.
        if (button == 0 && this.isMouseOver(mouseX, mouseY)) {
            this.setFocused(true);
            return true;
        }
        return false;
    }

    // Método para obter o valor numérico
    public double getNumericValue() {
        return this.rawValue / 100.0;
    }

    public void setNumericValue(double value) {
        // Rounds to the nearest cent, e.g. 1.5 becomes 150 and shows 1,50.
        this.rawValue = Math.round(value * 100.0);
        updateDisplay();
    }

    @Override
    public void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.renderWidget(guiGraphics, mouseX, mouseY, partialTick);
        // Drawn after super, so the nine-sliced frame from UI_TEXTURE overlays the box across its
        // full bounds.
        GenericScreen.blitNineSliced(guiGraphics, GenericScreen.UI_TEXTURE,
        getX(), getY(), getWidth(), getHeight(), 4, 4, 4, 4, 180, 0, width, height);
    }
}
