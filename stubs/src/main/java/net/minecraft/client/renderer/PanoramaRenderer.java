// Stand-in for Minecraft 1.21.1's PanoramaRenderer: only what this mod calls.
package net.minecraft.client.renderer;

import net.minecraft.client.gui.GuiGraphics;

/** Draws a slowly turning cube map behind a menu; here it only counts the panorama as drawn. */
public class PanoramaRenderer {
    private final CubeMap cubeMap;

    public PanoramaRenderer(CubeMap cubeMap) {
        this.cubeMap = cubeMap;
    }

    public void render(GuiGraphics guiGraphics, int width, int height, float fade, float partialTick) {
        guiGraphics.blit(cubeMap.base(), 0, 0, 0, 0, width, height);
    }
}
