/*
 * Drives a MoneyInputField and a LoadingSpinnerWidget the way a screen would, through typed
 * characters, key presses and render calls, after TestHost.boot has set up the client once for the
 * class. The money tests read getValue after each input to check digit entry from the right, pt-BR
 * grouping, the cap and Backspace. The spinner test reads which vertical offset of its image strip
 * each render draws from.
 */
package br.com.mirolio.stuff.client.gui.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.mirolio.stuff.client.gui.inputmask.MoneyInputField;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.TestHost;

/** MoneyInputField and LoadingSpinnerWidget, as a screen's code drives them. */
class InputWidgetsTest {
    /**
     * GLFW key codes, which keyPressed receives as its first argument.
     */
    private static final int BACKSPACE = 259;
    private static final int ENTER = 257;

    @BeforeAll
    static void boot() {
        TestHost.boot();
    }

    private static MoneyInputField field() {
        return new MoneyInputField(Minecraft.getInstance().font, 0, 0, 100, 20);
    }

    /**
     * Each digit goes through charTyped on its own and must return true, even a digit past the
     * cap, which is swallowed rather than refused.
     */
    private static void type(MoneyInputField field, String digits) {
        for (char digit : digits.toCharArray()) {
            assertTrue(field.charTyped(digit, 0));
        }
    }

    @Test
    void moneyDigitsEnterFromTheRightGroupedInPtBr() {
        MoneyInputField field = field();
        // The list starts with the untouched value, so seven digits give eight entries.
        List<String> shown = new ArrayList<>(List.of(field.getValue()));
        for (char digit : "1234567".toCharArray()) {
            type(field, String.valueOf(digit));
            shown.add(field.getValue());
        }
        // Each digit shifts the others one place left: after 1, 2 and 3 the value is 1,23, and the
        // thousands dot appears once the whole part reaches four digits, as in 1.234,56.
        assertEquals(List.of("0,00", "0,01", "0,12", "1,23", "12,34", "123,45", "1.234,56", "12.345,67"), shown);
        // Enter is consumed but leaves the value as it was.
        assertTrue(field.keyPressed(ENTER, 0, 0), "Enter is swallowed");
        assertEquals("12.345,67", field.getValue());
        assertEquals(12345.67, field.getNumericValue());
    }

    @Test
    void moneyIsCappedAndBackspaceDropsTheLastDigit() {
        MoneyInputField field = field();
        type(field, "1234567890");
        // Ten digits are typed but only the first eight stay: 123.456,78, since one more digit
        // would give 1.234.567,89.
        assertEquals("123.456,78", field.getValue(), "digits past the cap are swallowed");
        field.setNumericValue(999999.99);
        // At 999.999,99 a further digit is swallowed too, so the cap holds this value as well.
        type(field, "9");
        assertEquals("999.999,99", field.getValue());

        // Backspace drops the rightmost digit, which shifts the rest one place right: 999.999,99
        // becomes 99.999,99.
        assertTrue(field.keyPressed(BACKSPACE, 0, 0));
        assertEquals("99.999,99", field.getValue());
        field.setNumericValue(0.07);
        // The first Backspace takes 0,07 to 0,00; the second shows that Backspace at zero stays at
        // 0,00.
        field.keyPressed(BACKSPACE, 0, 0);
        field.keyPressed(BACKSPACE, 0, 0);
        assertEquals("0,00", field.getValue());
    }

    @Test
    void spinnerStepsAFrameEverySixRendersThroughTwelveAndStopsAtTheFirst() {
        // The widget is 25 by 25, so each frame sits 25 px further down the strip.
        LoadingSpinnerWidget spinner = new LoadingSpinnerWidget(0, 0, 25, 25);
        assertEquals(0f, frameOffset(spinner), "still before start");
        spinner.start();
        List<Float> offsets = new ArrayList<>();
        // 72 renders are twelve frames of six renders each; sampling every sixth render gives 25
        // at render 6, 275 at render 66 and 0 again at render 72, where the twelfth frame wraps.
        for (int render = 1; render <= 6 * 12; render++) {
            float v = frameOffset(spinner);
            if (render % 6 == 0) {
                offsets.add(v);
            }
        }
        assertEquals(List.of(25f, 50f, 75f, 100f, 125f, 150f, 175f, 200f, 225f, 250f, 275f, 0f), offsets);
        // Six more renders move the spinner off the first frame, so resetting it to offset 0 in
        // stop can be seen.
        for (int render = 0; render < 6; render++) {
            frameOffset(spinner);
        }
        spinner.stop();
        for (int render = 0; render < 6; render++) {
            assertEquals(0f, frameOffset(spinner));
        }
    }

    /** Renders the spinner once and returns where in the 25 x 300 strip its frame was taken from. */
    private static float frameOffset(LoadingSpinnerWidget spinner) {
        // A fresh GuiGraphics for each render makes get(0) the one region drawn by this call.
        GuiGraphics frame = new GuiGraphics();
        spinner.render(frame, 0, 0, 0);
        return frame.drawnImageRegions().get(0).v();
    }
}
