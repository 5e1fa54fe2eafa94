/*
 * Contract each season effect implements to draw itself over a screen of the given size.
 */
package br.com.mirolio.stuff.client.renderer.seasons;

import net.minecraft.client.gui.GuiGraphics;

public interface SeasonRenderer {
    void render(GuiGraphics guiGraphics, int width, int height);
}
