// Stand-in for Minecraft 1.21.1's Font: only what this mod calls.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.FormattedText;

import org.joml.Matrix4f;

/** A fixed-width font: every character shown is 6 px wide and a line is 9 px high. */
public class Font {
    public static final int CHAR_WIDTH = 6;

    public final int lineHeight = 9;

    public int width(String text) {
        if (text == null) {
            return 0;
        }
        String shown = visibleText(text);
        return shown.codePointCount(0, shown.length()) * CHAR_WIDTH;
    }

    public int width(FormattedText text) {
        return text == null ? 0 : width(text.getString());
    }

    /** Text drawn into the world; here it is only noted in the frame's buffers. Returns the end x. */
    public int drawInBatch(String text, float x, float y, int color, boolean dropShadow, Matrix4f matrix,
                           MultiBufferSource bufferSource, DisplayMode displayMode, int backgroundColor,
                           int packedLight) {
        if (bufferSource instanceof MultiBufferSource.BufferSource frame) {
            frame.addDrawn("text \"" + visibleText(text) + "\"");
        }
        return (int) x + width(text) + (dropShadow ? 1 : 0);
    }

    /** The characters shown for a string: each formatting code (a section sign and the character after it) is not. */
    static String visibleText(String text) {
        return text.replaceAll("\u00a7.?", "");
    }

    public enum DisplayMode {
        NORMAL
    }
}
