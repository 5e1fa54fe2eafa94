// Stand-in for Minecraft 1.21.1's GuiGraphics: only what this mod calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

/**
 * One frame of GUI drawing. Text is recorded with its on-screen position (after the pose's
 * translation and scale) instead of being drawn; text wholly outside the scissor area is left out.
 * Fills are recorded with their area and colour, images with their texture and source offset;
 * neither is drawn. Items are accepted and not drawn; tooltip lines are recorded as text.
 */
public class GuiGraphics {
    /** A piece of text drawn in this frame, at its top-left corner in GUI pixels. */
    public record DrawnText(String text, int x, int y, int color) {
    }

    /** A rectangle filled in this frame, in GUI pixels (after the pose), with its ARGB colour. */
    public record DrawnFill(float minX, float minY, float maxX, float maxY, int color) {
    }

    /** An image drawn in this frame: its texture and the top-left corner of the region taken. */
    public record DrawnImage(ResourceLocation texture, float u, float v) {
    }

    private final PoseStack pose = new PoseStack();
    private final List<DrawnText> texts = new ArrayList<>();
    private final List<DrawnFill> fills = new ArrayList<>();
    private final List<DrawnImage> imageRegions = new ArrayList<>();
    private final Deque<int[]> scissors = new ArrayDeque<>();

    public PoseStack pose() {
        return pose;
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) {
            return x;
        }
        record(text, x, y, color, font.width(text), font.lineHeight);
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text == null ? null : text.getString(), x, y, color, dropShadow);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    private void record(String text, int x, int y, int color, int width, int height) {
        if (text.isEmpty()) {
            return;
        }
        Vector3f topLeft = onScreen(x, y);
        Vector3f bottomRight = onScreen(x + width, y + height);
        int[] area = scissors.peek();
        if (area != null && (bottomRight.x <= area[0] || topLeft.x >= area[2]
                || bottomRight.y <= area[1] || topLeft.y >= area[3])) {
            return;
        }
        texts.add(new DrawnText(Font.visibleText(text), Math.round(topLeft.x), Math.round(topLeft.y), color));
    }

    /** A point of the current pose, in GUI pixels. */
    private Vector3f onScreen(int x, int y) {
        return pose.last().pose().transformPosition(x, y, 0, new Vector3f());
    }

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        image(texture, u, v);
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        image(texture, u, v);
    }

    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                     int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        image(texture, u, v);
    }

    public void blitSprite(ResourceLocation sprite, int x, int y, int blitOffset, int width, int height) {
        image(sprite, 0, 0);
    }

    private void image(ResourceLocation texture, float u, float v) {
        imageRegions.add(new DrawnImage(texture, u, v));
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        Vector3f topLeft = onScreen(minX, minY);
        Vector3f bottomRight = onScreen(maxX, maxY);
        fills.add(new DrawnFill(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y, color));
    }

    public void setColor(float red, float green, float blue, float alpha) {
    }

    /** Later text is kept only where it overlaps this area (and any enclosing one). */
    public void enableScissor(int minX, int minY, int maxX, int maxY) {
        int[] outer = scissors.peek();
        int[] area = outer == null ? new int[] {minX, minY, maxX, maxY}
                : new int[] {Math.max(minX, outer[0]), Math.max(minY, outer[1]),
                        Math.min(maxX, outer[2]), Math.min(maxY, outer[3])};
        scissors.push(area);
    }

    public void disableScissor() {
        if (scissors.isEmpty()) {
            throw new IllegalStateException("Scissor stack underflow");
        }
        scissors.pop();
    }

    public void renderItem(ItemStack stack, int x, int y) {
    }

    /** Each line is recorded as text beside the pointer, 12 px right and up, one every 10 px. */
    public void renderComponentTooltip(Font font, List<Component> lines, int mouseX, int mouseY) {
        for (int i = 0; i < lines.size(); i++) {
            drawString(font, lines.get(i), mouseX + 12, mouseY - 12 + i * 10, 0xFFFFFF);
        }
    }

    /** Stand-in: the text drawn so far in this frame, in drawing order. */
    public List<DrawnText> drawnText() {
        return Collections.unmodifiableList(texts);
    }

    /** Stand-in: the rectangles filled so far in this frame, in drawing order. */
    public List<DrawnFill> drawnFills() {
        return Collections.unmodifiableList(fills);
    }

    /** Stand-in: the images drawn so far in this frame, in drawing order. */
    public List<DrawnImage> drawnImageRegions() {
        return Collections.unmodifiableList(imageRegions);
    }

    /** Stand-in: how many times each texture or sprite was drawn in this frame. */
    public Map<ResourceLocation, Integer> drawnImages() {
        Map<ResourceLocation, Integer> images = new LinkedHashMap<>();
        imageRegions.forEach(image -> images.merge(image.texture(), 1, Integer::sum));
        return Collections.unmodifiableMap(images);
    }
}
