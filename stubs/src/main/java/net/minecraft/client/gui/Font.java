// Stand-in for Minecraft 1.21.1's Font: only what this mod calls.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.FormattedText;

import org.joml.Matrix4f;

/** A fixed-width font: every character is 6 px wide and a line is 9 px high. */
public class Font {
    public static final int CHAR_WIDTH = 6;

    public final int lineHeight = 9;

    public int width(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    public int width(FormattedText text) {
        return text == null ? 0 : width(text.getString());
    }

    /** Text drawn into the world; here it is only noted in the frame's buffers. Returns the end x. */
    public int drawInBatch(String text, float x, float y, int color, boolean dropShadow, Matrix4f matrix,
                           MultiBufferSource bufferSource, DisplayMode displayMode, int backgroundColor,
                           int packedLight) {
        if (bufferSource instanceof MultiBufferSource.BufferSource frame) {
            frame.addDrawn("text \"" + text + "\"");
        }
        return (int) x + width(text) + (dropShadow ? 1 : 0);
    }

    public enum DisplayMode {
        NORMAL
    }
}
