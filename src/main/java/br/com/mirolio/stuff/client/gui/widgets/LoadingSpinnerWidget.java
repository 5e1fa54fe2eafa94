/*
 * Animated loading indicator that draws one 25-by-25 frame from a vertical strip of 12 frames,
 * centred in the widget's bounds. Each render call advances a counter through tick, and every 6
 * calls the next frame shows, wrapping after the last. start begins playback from frame 0; stop
 * halts it, and the widget keeps drawing frame 0.
 */
package br.com.mirolio.stuff.client.gui.widgets;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class LoadingSpinnerWidget extends AbstractWidget {

    private static final ResourceLocation LOADING_TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "techcraftbrasilmod",
            "textures/loading.png"
    );

    private int animationTick = 0;
    private boolean playing = false;
    private int currentFrame = 0;

    private final int totalFrames;
    private final int animationSpeed;

    private final int frameWidth;
    private final int frameHeight;

    public LoadingSpinnerWidget(int x, int y, int width, int height) {
        super(x, y, width, height, Component.empty());
        this.animationSpeed = 6;
        this.totalFrames = 12;
        this.frameWidth = 25;
        this.frameHeight = 25;
    }

    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Advancing inside render ties the animation speed to the render rate rather than game
        // ticks, and calling the public tick elsewhere as well would speed it up.
        this.tick();

        RenderSystem.enableBlend();

        // Centres the frame: a 40-wide widget places it at x + (40 - 25) / 2 = x + 7. A widget
        // smaller than the frame gives a negative offset.
        int renderX = this.getX() + (this.width - frameWidth) / 2;
        int renderY = this.getY() + (this.height - frameHeight) / 2;

        int u = 0;
        // Frames are stacked top to bottom, so frame 3 starts at v = 75 in a 25-by-300 texture.
        int v = currentFrame * frameHeight;

        guiGraphics.blit(
                LOADING_TEXTURE,
                renderX,
                renderY,
                frameWidth,
                frameHeight,
                u,
                v,
                frameWidth,
                frameHeight,
                frameWidth,
                frameHeight * totalFrames
        );

        RenderSystem.disableBlend();
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {

    }

    /**
     * Counts render calls while playing. When the count reaches 6 it resets and the frame index
     * advances modulo 12, so frame 11 wraps to 0.
     */
    public void tick() {
        if (!playing) return;

        animationTick++;
        if (animationTick >= animationSpeed) {
            animationTick = 0;
            currentFrame = (currentFrame + 1) % totalFrames;
        }
    }

    /**
     * animationTick keeps its value, so the first frame change may come before a full 6 calls.
     */
    public void start() {
        playing = true;
        currentFrame = 0;
    }

    public void stop() {
        playing = false;
        currentFrame = 0;
    }
}
