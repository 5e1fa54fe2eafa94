/*
 * Draws a game toast with several centred lines of text over a background cut from a shared
 * texture, with the cut chosen by ToastType. Its size comes from the text: calculateDimensions
 * measures the lines and clamps the result, and render, width and height each recompute it. render
 * draws the background, then the text, then decides whether to keep showing. It plays the in sound
 * on its first call and the out sound on the first call that returns HIDE.
 */
package br.com.mirolio.stuff.client.toasts;

import br.com.mirolio.stuff.client.gui.screens.GenericScreen;
import br.com.mirolio.stuff.common.MiroLioMod;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.Toast;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;

public class CustomToast implements Toast {

    private static final ResourceLocation TEXTURE = ResourceLocation.tryBuild(
            "techcraftbrasilmod",
            "textures/gui/toasts.png"
    );

    private final List<Component> lines;
    private final ToastType type;
    private long startTime;
    /**
     * When true, the next render takes its time value as the start of the display period.
     */
    private boolean justUpdated;

    /**
     * Layout sizes in GUI pixels: minWidth and maxWidth clamp the width, and minHeight is a floor
     * on the height.
     */
    private final int padding = 10;
    private final int lineSpacing = 4;
    private final int minWidth = 120;
    private final int maxWidth = 300;
    private final int minHeight = 30;

    /**
     * Each sound plays once over the toast's life even though render runs every frame.
     */
    private boolean hasPlayedInSound = false;
    private boolean hasPlayedOutSound = false;

    /**
     * Each constant names a 158-by-30 region of the toast texture by its top-left u and v; the
     * regions are stacked down the texture at v 0, 30, 60 and 90.
     */
    public enum ToastType {
        INFO(0, 0, 158, 30),
        ERROR(0, 30, 158, 30),
        SUCCESS(0, 60, 158, 30),
        WARNING(0, 90, 158, 30);

        private final int u;
        private final int v;
        private final int width;
        private final int height;

        ToastType(int u, int v, int width, int height) {
            this.u = u;
            this.v = v;
            this.width = width;
            this.height = height;
        }
    }

    public CustomToast(List<Component> lines, ToastType type) {
        this.lines = lines;
        this.type = type;
    }

    @Override
    public String name() {
        return "custom_toast";
    }

    @Override
    public Toast.Visibility render(GuiGraphics guiGraphics, ToastComponent toastComponent, long timeSinceLastVisible) {
        if (this.justUpdated) {
            this.startTime = timeSinceLastVisible;
            this.justUpdated = false;
        }

        Font font = toastComponent.getMinecraft().font;
        int[] dimensions = calculateDimensions(font);
        int toastWidth = dimensions[0];
        int toastHeight = dimensions[1];

        // Blending is on only while the background is drawn, so translucent texels mix with what
        // is behind the toast.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        renderBackground(guiGraphics, toastWidth, toastHeight);
        RenderSystem.disableBlend();

        renderText(guiGraphics, font, toastWidth, toastHeight);

        // The toast shows until 5000 ms have passed since startTime, on the same clock as
        // timeSinceLastVisible.
        Toast.Visibility visibility = timeSinceLastVisible - this.startTime >= 5000 ? Toast.Visibility.HIDE : Toast.Visibility.SHOW;

        if (!hasPlayedInSound) {
            hasPlayedInSound = true;
            toastComponent.getMinecraft().getSoundManager().play(
                    SimpleSoundInstance.forUI(SoundEvents.UI_TOAST_IN, 1.0F)
            );
        }

        if (visibility == Visibility.HIDE && !hasPlayedOutSound) {
            hasPlayedOutSound = true;
            toastComponent.getMinecraft().getSoundManager().play(
                    SimpleSoundInstance.forUI(SoundEvents.UI_TOAST_OUT, 1.0F)
            );
        }

        return visibility;
    }

    /**
     * Sizes below the minimums stretch the whole type region with a plain blit. Larger sizes use
     * nine-slicing with 1-pixel borders so the border is not stretched. Any exception is logged
     * and swallowed, so the text is still drawn.
     */
    private void renderBackground(GuiGraphics guiGraphics, int width, int height) {
        try {
            if (width < minWidth || height < minHeight) {
                guiGraphics.blit(
                        TEXTURE,
                        0, 0,
                        type.u, type.v,
                        type.width, type.height,
                        width, height
                );
            } else {
                GenericScreen.blitNineSliced(guiGraphics, TEXTURE,
                        0, 0,
                        width, height,
                        1, 1,
                        1, 1,
                        type.u, type.v, type.width, type.height
                );
            }
        } catch (Exception e) {
            MiroLioMod.LOGGER.error("Erro ao renderizar o toast personalizado: ", e);
        }
    }

    /**
     * Lines start padding pixels below the top, and each is centred on its own width. With a
     * lineHeight of 9, each line sits 13 pixels below the previous one.
     */
    private void renderText(GuiGraphics guiGraphics, Font font, int width, int height) {
        int yPos = padding;

        for (Component line : lines) {
            int lineWidth = font.width(line);
            int xPos = (width - lineWidth) / 2;

            guiGraphics.drawString(font, line, xPos, yPos, 0xFFFFFF, false);

            yPos += font.lineHeight + lineSpacing;
        }
    }

    /**
     * Width is the widest line plus padding on both sides, clamped to 120..300; height is the text
     * block plus padding, at least 30. Two 9-high lines of widths 80 and 150 give width 170 and
     * height (13*2 - 4) + 20 = 42. With no lines, the width falls back to 120 + 20 = 140 and the
     * height to 30.
     */
    private int[] calculateDimensions(Font font) {
        int maxLineWidth = lines.stream()
                .mapToInt(font::width)
                .max()
                .orElse(minWidth);

        int toastWidth = Math.min(Math.max(maxLineWidth + (padding * 2), minWidth), maxWidth);
        int textHeight = (font.lineHeight + lineSpacing) * lines.size() - lineSpacing;
        int toastHeight = Math.max(textHeight + (padding * 2), minHeight);

        return new int[]{toastWidth, toastHeight};
    }

    /**
     * Recomputed on every call from the client's global font.
     */
    @Override
    public int width() {
        return calculateDimensions(Minecraft.getInstance().font)[0];
    }

    @Override
    public int height() {
        return calculateDimensions(Minecraft.getInstance().font)[1];
    }
}
