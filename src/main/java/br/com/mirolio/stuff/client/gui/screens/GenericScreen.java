/*
 * Provides a client-side base for container screens that keeps its own set of custom buttons next
 * to the vanilla widget system, plus static helpers for drawing textured panels. Buttons live in a
 * map keyed by id. render draws every shown button after the superclass has drawn the container,
 * passing the screen's left and top offsets. mouseClicked hands each click to every shown button
 * before the normal container handling runs. The nine-slice overloads fill in default sizes or a
 * tint, then the full overload splits the target into pieces and blitRepeating tiles each
 * stretchable piece.
 */
package br.com.mirolio.stuff.client.gui.screens;

import br.com.mirolio.stuff.client.gui.screens.components.Button;
import br.com.mirolio.stuff.common.menus.GenericMenu;

import com.mojang.math.Divisor;

import it.unimi.dsi.fastutil.ints.IntIterator;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

/**
 * Marked client-only, so the class is stripped on a dedicated server; subclasses still supply the
 * background drawing that AbstractContainerScreen requires.
 */
@OnlyIn(Dist.CLIENT)
public abstract class GenericScreen<T extends GenericMenu> extends AbstractContainerScreen<T> {
    // Constants
    public static final ResourceLocation BUTTON_BLUE_TEXTURE = ResourceLocation.fromNamespaceAndPath("techcraftbrasilmod", "textures/gui/buttons/button-blue.png");
    /**
     * Button skin textures, one per color, all in the same namespace as the other GUI textures
     * below.
     */
    public static final ResourceLocation BUTTON_CYAN_TEXTURE = ResourceLocation.fromNamespaceAndPath("techcraftbrasilmod", "textures/gui/buttons/button-cyan.png");
    public static final ResourceLocation BUTTON_DEFAULT_TEXTURE = ResourceLocation.fromNamespaceAndPath("techcraftbrasilmod", "textures/gui/buttons/button-default.png");
    public static final ResourceLocation BUTTON_GRAY_TEXTURE = ResourceLocation.fromNamespaceAndPath("techcraftbrasilmod", "textures/gui/buttons/button-gray.png");
    public static final ResourceLocation BUTTON_GREEN_TEXTURE = ResourceLocation.fromNamespaceAndPath("techcraftbrasilmod", "textures/gui/buttons/button-green.png");
    public static final ResourceLocation BUTTON_PURPLE_TEXTURE = ResourceLocation.fromNamespaceAndPath("techcraftbrasilmod", "textures/gui/buttons/button-purple.png");
    public static final ResourceLocation BUTTON_RED_TEXTURE = ResourceLocation.fromNamespaceAndPath("techcraftbrasilmod", "textures/gui/buttons/button-red.png");
    public static final ResourceLocation BUTTON_YELLOW_TEXTURE = ResourceLocation.fromNamespaceAndPath("techcraftbrasilmod", "textures/gui/buttons/button-yellow.png");
    public static final ResourceLocation UI_TEXTURE = ResourceLocation.fromNamespaceAndPath("techcraftbrasilmod", "textures/gui/ui.png");
    /**
     * Panel sprite drawn by blitGenericGui, which treats it as a 256 by 256 region with 4-pixel
     * borders.
     */
    public static final ResourceLocation GENERIC_GUI = ResourceLocation.fromNamespaceAndPath("techcraftbrasilmod", "textures/gui/sprites/generic_gui.png");

    // UI Elements
    private final Map<String, Button> buttons = new ConcurrentHashMap<>();

    /**
     * Passes straight through to AbstractContainerScreen; the button map starts empty, so buttons
     * are added after construction.
     */
    public GenericScreen(T menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    /**
     * Stores the button under its id only if that id is not yet present, so the first button with
     * a given id wins and later ones are silently ignored; the map is a ConcurrentHashMap, which
     * rejects a null id with an exception.
     */
    public void addButton(Button button) {
        if (button != null && !buttons.containsKey(button.getId())) buttons.put(button.getId(), button);
    }

    /**
     * Adds each argument in order through addButton, so duplicates within one call follow the
     * first-wins rule; a null array does nothing and null elements are skipped by addButton.
     */
    public void addButtons(Button... button) {
        if (button != null) for (Button btn : button) addButton(btn);
    }

    /**
     * Returns the map's live values view, so later additions and removals show through it rather
     * than a fixed copy.
     */
    public Collection<Button> getButtons() {
        return buttons.values();
    }

    public void execInAllButtons(Consumer<Button> consumer) {
        // Copies the values into an array first, so the consumer may add or remove buttons without
        // changing which buttons this call visits; the order follows the map's iteration, not the
        // order of adding.
        List.of(buttons.values().toArray(new Button[0])).forEach(consumer);
    }

    public void removeButton(Button button) {
        // Removal goes by id alone, so passing a different Button object with the same id removes
        // the stored one.
        if (button != null && buttons.containsKey(button.getId())) buttons.remove(button.getId());
    }

    public void removeButtons(Button... button) {
        // Mirrors addButtons: a null array is ignored and each element is removed by id.
        if (button != null) for (Button btn : button) removeButton(btn);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // The superclass draws background, slots and items first, so the custom buttons end up on
        // top of them.
        super.render(graphics, mouseX, mouseY, partialTicks);

        buttons.values().forEach(button -> {
            if (button.testShow()) {
                // leftPos and topPos are the screen coordinates of the container's top-left
                // corner, letting each button place itself relative to the GUI rather than the
                // window.
                button.renderButton(graphics, leftPos, topPos, partialTicks, mouseX, mouseY);
            }
        });
    }

    @Override
    protected void containerTick() {
        super.containerTick();
    }

    /**
     * Leaving this empty stops AbstractContainerScreen from drawing its default title and player
     * inventory labels.
     */
    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Empty - override if needed
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Every shown button receives the click along with the menu, not just the first one hit,
        // and no button can consume the event, since the result of super.mouseClicked is returned
        // regardless of what the buttons did.
        buttons.values().forEach(buttonObj -> {
            if (buttonObj.testShow()) {
                buttonObj.mouseClicked(menu, leftPos, topPos, mouseX, mouseY, button);
            }
        });
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public @NotNull <G extends GuiEventListener & Renderable & NarratableEntry> G addRenderableWidget(@NotNull G widget) {
        // Redeclared public, so code outside the screen hierarchy can register vanilla widgets;
        // the behavior is unchanged.
        return super.addRenderableWidget(widget);
    }

    @Override
    public void removeWidget(@NotNull GuiEventListener widget) {
        // Public removal counterpart, delegating unchanged.
        super.removeWidget(widget);
    }

    /**
     * Gets the GUI font for rendering
     * @return The Font instance used by this screen
     */
    public Font getFont() {
        return this.font;
    }

    /**
     * Draws a generic GUI texture region (256x256) at the specified position with specified size using nine-sliced scaling.
     * @param guiGraphics The GUI graphics context
     * @param posX X position to draw at
     * @param posY Y position to draw at
     * @param width Target width to scale to
     * @param height Target height to scale to
     */
    public static void blitGenericGui(GuiGraphics guiGraphics, int posX, int posY, int width, int height) {
        // Uses 4-pixel borders on every side and the top-left 256 by 256 region of the sheet,
        // through the defaults of the 12-argument overload.
        blitNineSliced(guiGraphics, GENERIC_GUI, posX, posY, width, height, 4, 4, 4, 4, 0, 0);
    }

    /**
     * Borders are first clamped to half the target size so opposite borders never overlap; a
     * 6-pixel-tall target with 4-pixel top and bottom borders draws them 3 pixels each. Which
     * branch runs depends on which target dimensions equal the source region: both equal means one
     * plain copy, one equal means three pieces along the other axis, neither means nine pieces.
     */
    public static void blitNineSliced(GuiGraphics guiGraphics, ResourceLocation texture, int posX, int posY, int width, int height, int topBorder, int bottomBorder, int leftBorder, int rightBorder, int textureU, int textureV, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        topBorder = Math.min(topBorder, height / 2);
        rightBorder = Math.min(rightBorder, width / 2);
        leftBorder = Math.min(leftBorder, width / 2);
        bottomBorder = Math.min(bottomBorder, height / 2);
        // Same size as the region, so no slicing is needed and the region is copied once.
        if (width == regionWidth && height == regionHeight) {
            guiGraphics.blit(texture, posX, posY, textureU, textureV, width, height, textureWidth, textureHeight);
        } else if (height == regionHeight) {
            guiGraphics.blit(texture, posX, posY, textureU, textureV, leftBorder, height, textureWidth, textureHeight);
            blitRepeating(guiGraphics, texture, posX + leftBorder, posY, width - rightBorder - leftBorder, height, textureU + leftBorder, textureV, regionWidth - rightBorder - leftBorder, regionHeight, textureWidth, textureHeight);
            guiGraphics.blit(texture, posX + width - rightBorder, posY, textureU + regionWidth - rightBorder, textureV, rightBorder, height, textureWidth, textureHeight);
        } else if (width == regionWidth) {
            guiGraphics.blit(texture, posX, posY, textureU, textureV, width, topBorder, textureWidth, textureHeight);
            blitRepeating(guiGraphics, texture, posX, posY + topBorder, width, height - bottomBorder - topBorder, textureU, textureV + topBorder, regionWidth, regionHeight - bottomBorder - topBorder, textureWidth, textureHeight);
            guiGraphics.blit(texture, posX, posY + height - bottomBorder, textureU, textureV + regionHeight - bottomBorder, width, bottomBorder, textureWidth, textureHeight);
        } else {
            // Neither matches: the four corners are copied at their natural size, then edges and
            // center are tiled to fill the rest.
            guiGraphics.blit(texture, posX, posY, textureU, textureV, leftBorder, topBorder, textureWidth, textureHeight);
            guiGraphics.blit(texture, posX + width - rightBorder, posY, textureU + regionWidth - rightBorder, textureV, rightBorder, topBorder, textureWidth, textureHeight);
            guiGraphics.blit(texture, posX, posY + height - bottomBorder, textureU, textureV + regionHeight - bottomBorder, leftBorder, bottomBorder, textureWidth, textureHeight);
            guiGraphics.blit(texture, posX + width - rightBorder, posY + height - bottomBorder, textureU + regionWidth - rightBorder, textureV + regionHeight - bottomBorder, rightBorder, bottomBorder, textureWidth, textureHeight);
            // Top and bottom edges tile only horizontally, since their height equals the border;
            // the side edges after them tile only vertically.
            blitRepeating(guiGraphics, texture, posX + leftBorder, posY, width - rightBorder - leftBorder, topBorder, textureU + leftBorder, textureV, regionWidth - rightBorder - leftBorder, topBorder, textureWidth, textureHeight);
            blitRepeating(guiGraphics, texture, posX + leftBorder, posY + height - bottomBorder, width - rightBorder - leftBorder, bottomBorder, textureU + leftBorder, textureV + regionHeight - bottomBorder, regionWidth - rightBorder - leftBorder, bottomBorder, textureWidth, textureHeight);
            blitRepeating(guiGraphics, texture, posX, posY + topBorder, leftBorder, height - bottomBorder - topBorder, textureU, textureV + topBorder, leftBorder, regionHeight - bottomBorder - topBorder, textureWidth, textureHeight);
            blitRepeating(guiGraphics, texture, posX + width - rightBorder, posY + topBorder, rightBorder, height - bottomBorder - topBorder, textureU + regionWidth - rightBorder, textureV + topBorder, rightBorder, regionHeight - bottomBorder - topBorder, textureWidth, textureHeight);
            // The center fills what remains inside all four borders, tiled from the inner part of
            // the source region.
            blitRepeating(guiGraphics, texture, posX + leftBorder, posY + topBorder, width - rightBorder - leftBorder, height - bottomBorder - topBorder, textureU + leftBorder, textureV + topBorder, regionWidth - rightBorder - leftBorder, regionHeight - bottomBorder - topBorder, textureWidth, textureHeight);
        }
    }

    public static void blitNineSliced(GuiGraphics guiGraphics, ResourceLocation texture, int posX, int posY, int width, int height, int topBorder, int bottomBorder, int leftBorder, int rightBorder, int textureU, int textureV) {
        // Defaults both the region and the texture sheet to 256 by 256.
        blitNineSliced(guiGraphics, texture, posX, posY, width, height, topBorder, bottomBorder, leftBorder, rightBorder, textureU, textureV, 256, 256, 256, 256);
    }

    public static void blitNineSliced(GuiGraphics guiGraphics, ResourceLocation texture, int posX, int posY, int width, int height, int topBorder, int bottomBorder, int leftBorder, int rightBorder, int textureU, int textureV, int regionWidth, int regionHeight) {
        // Keeps the given region but assumes a 256 by 256 sheet.
        blitNineSliced(guiGraphics, texture, posX, posY, width, height, topBorder, bottomBorder, leftBorder, rightBorder, textureU, textureV, regionWidth, regionHeight, 256, 256);
    }

    public static void blitNineSliced(GuiGraphics guiGraphics, ResourceLocation texture, int posX, int posY, int width, int height, int topBorder, int bottomBorder, int leftBorder, int rightBorder, int textureU, int textureV, int regionWidth, int regionHeight, int color) {
        guiGraphics.pose().pushPose();
        // Color is read as ARGB: bits 16 to 23 red, 8 to 15 green, 0 to 7 blue and 24 to 31 alpha,
        // each scaled to 0..1; for example 0x80FF0000 tints fully red at about half opacity.
        guiGraphics.setColor((color >> 16 & 0xFF) / 255.0f, (color >> 8 & 0xFF) / 255.0f, (color & 0xFF) / 255.0f, (color >> 24 & 0xFF) / 255.0f);
        blitNineSliced(guiGraphics, texture, posX, posY, width, height, topBorder, bottomBorder, leftBorder, rightBorder, textureU, textureV, regionWidth, regionHeight, 256, 256);
        // The tint is reset to opaque white afterwards so later drawing is not tinted; whatever
        // color was set before the call is not restored.
        guiGraphics.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        guiGraphics.pose().popPose();
    }

    public static void blitNineSliced(GuiGraphics guiGraphics, ResourceLocation texture, int posX, int posY, int width, int height, int topBorder, int bottomBorder, int leftBorder, int rightBorder, int textureU, int textureV, int regionWidth, int regionHeight, int color, int textureWidth, int textureHeight) {
        guiGraphics.pose().pushPose();
        // Same tinting as the overload above, but with an explicit sheet size instead of 256 by
        // 256.
        guiGraphics.setColor((color >> 16 & 0xFF) / 255.0f, (color >> 8 & 0xFF) / 255.0f, (color & 0xFF) / 255.0f, (color >> 24 & 0xFF) / 255.0f);
        blitNineSliced(guiGraphics, texture, posX, posY, width, height, topBorder, bottomBorder, leftBorder, rightBorder, textureU, textureV, regionWidth, regionHeight, textureWidth, textureHeight);
        guiGraphics.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        guiGraphics.pose().popPose();
    }

    /**
     * Each dimension is cut into the fewest near-equal slices no longer than the source region,
     * and each slice is blitted from the middle of the region; width 10 with region 4 gives
     * ceil(10/4) = 3 slices of 3 or 4 summing to 10, and a 3-wide slice samples from offset (4 -
     * 3) / 2 = 0.
     */
    public static void blitRepeating(GuiGraphics guiGraphics, ResourceLocation texture, int x, int y, int width, int height, int textureU, int textureV, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        int currentX = x;
        for (IntIterator xIterator = slices(width, regionWidth); xIterator.hasNext(); ) {
            int sliceWidth = xIterator.nextInt();
            // Centering the sampled part means a shorter slice skips equal amounts of the region's
            // two edges, rounding down on odd differences.
            int sliceTextureU = (regionWidth - sliceWidth) / 2;
            int currentY = y;
            for (IntIterator yIterator = slices(height, regionHeight); yIterator.hasNext(); ) {
                int sliceHeight = yIterator.nextInt();
                int sliceTextureV = (regionHeight - sliceHeight) / 2;
                guiGraphics.blit(texture, currentX, currentY, textureU + sliceTextureU, textureV + sliceTextureV, sliceWidth, sliceHeight, textureWidth, textureHeight);
                // Y advances within the column and restarts for each new column, so the tiles
                // cover the area column by column.
                currentY += sliceHeight;
            }
            currentX += sliceWidth;
        }
    }

    public static void blitRepeating(GuiGraphics guiGraphics, ResourceLocation texture, int x, int y, int width, int height, int textureU, int textureV, int regionWidth, int regionHeight) {
        // Assumes a 256 by 256 texture sheet.
        blitRepeating(guiGraphics, texture, x, y, width, height, textureU, textureV, regionWidth, regionHeight, 256, 256);
    }

    private static IntIterator slices(int length, int sliceLength) {
        // Ceiling division gives the slice count, 10 over 4 giving 3; Divisor then spreads length
        // over that many integer parts that differ by at most one.
        int count = Mth.positiveCeilDiv(length, sliceLength);
        return new Divisor(length, count);
    }
}
