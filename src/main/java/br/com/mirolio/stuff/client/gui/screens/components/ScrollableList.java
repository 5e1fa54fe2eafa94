/*
 * Draws a vertically scrolling list of ListItem rows inside a nine-sliced frame, with a draggable
 * scrollbar thumb along its right side. It keeps two lists: every added item, and the filtered
 * subset that search fills and that rendering and the scroll limits use. The scroll position is a
 * pixel offset shared by rendering, the wheel and dragging. The owning screen must pass its mouse
 * events in, and a drag works only when mouseClicked, mouseDragged and mouseReleased arrive in
 * that order.
 */
package br.com.mirolio.stuff.client.gui.screens.components;

import br.com.mirolio.stuff.client.gui.screens.GenericScreen;
import br.com.mirolio.stuff.common.menus.GenericMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class ScrollableList<T extends GenericScreen<G>, G extends GenericMenu> {
    public static final ResourceLocation SCROLL_TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "techcraftbrasilmod",
            "textures/gui/scroll.png"
    );

    /**
     * Absolute screen coordinates of the list's top-left corner. The constructor sets them once
     * from the screen's gui left and top, so later changes to those do not move the list.
     */
    private int posX;
    private int posY;

    private int width;
    private int height;

    public static final int SCROLLBAR_WIDTH = 6;
    public static final int SCROLLBAR_THUMB_HEIGHT = 27;

    public static final int PADDING = 1;
    public static final int ITEM_SPACING = 5;

    private final List<ListItem> items = new ArrayList<>();
    private final List<ListItem> filteredItems = new ArrayList<>();
    private final T screen;

    private int itemHeight;

    /**
     * Scroll distance in pixels from the top of the content. Every write keeps it between 0 and
     * calculateMaxScroll(), or resets it to 0.
     */
    private double scrollOffset = 0;
    private boolean isDragging = false;

    public ScrollableList(T screen, int x, int y, int width, int height, int itemHeight) {
        this.itemHeight = itemHeight;
        this.screen = screen;
        posX = x + screen.getGuiLeft();
        posY = y + screen.getGuiTop();
        this.width = width;
        this.height = height;
    }

    /**
     * Usable row width is the full width minus the scrollbar column and one padding on each side,
     * so a 100-wide list gives 100 - 6 - 2 = 92.
     */
    public int width() {
        return width - SCROLLBAR_WIDTH - (PADDING * 2);
    }

    public int height() {
        return height;
    }

    public int padding() {
        return PADDING;
    }

    /**
     * Left edge for row content, one padding to the right of the frame's edge.
     */
    public int posX() {
        return posX + PADDING;
    }

    public int posY() {
        return posY;
    }

    public int itemHeight() {
        return itemHeight;
    }

    public Font font() {
        return screen.getFont();
    }

    /**
     * Adds to both lists, so a new item shows at once even while a search filter is active.
     */
    public void addItem(ListItem item) {
        items.add(item);
        filteredItems.add(item);
    }

    public void addItems(ListItem ...  items) {
        for (ListItem item : items) {
            this.addItem(item);
        }
    }

    public void clearItems() {
        items.clear();
        filteredItems.clear();
        scrollOffset = 0;
    }

    /**
     * The order matters: the frame is drawn first, then the rows over it inside the scissor, then
     * the thumb last so rows never cover it.
     */
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.renderBackground(guiGraphics);
        this.renderContent(guiGraphics, mouseX, mouseY, partialTicks);
        this.renderScrollBar(guiGraphics);
    }

    private void renderBackground(GuiGraphics guiGraphics) {
        GenericScreen.blitNineSliced(guiGraphics, SCROLL_TEXTURE,
                posX, posY, width, height,
                10, 10,
                10, 10,
                0, 0, 97, 142);
    }

    /**
     * Only rows that can reach the window are rendered. With height 100 and itemHeight 20,
     * ceil(98/20) = 5 rows fit. At scrollOffset 30 the first row drawn is index 1, and the loop
     * stops before index 7 or the item count; the extra row covers a partly shown row at the
     * bottom.
     */
    private void renderContent(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        guiGraphics.enableScissor(this.posX, this.posY + 1,
                this.posX + this.width - SCROLLBAR_WIDTH, this.posY + this.height - 1);

        int maxItemsVisible = (int) Math.ceil((double) (height - 2) / itemHeight);
        int startIndex = Math.max(0, (int) (scrollOffset / itemHeight));
        int maxIndex = Math.min(filteredItems.size(), startIndex + maxItemsVisible + 1);

        for (int i = startIndex; i < maxIndex; i++) {
            // Row i sits itemHeight*i below the inner top edge, moved up by the scroll. At offset
            // 30, row 1 starts 9 pixels above the top and the scissor clips it.
            int posY =  this.posY + 1 + (itemHeight * i) - (int) scrollOffset;
            ListItem item = filteredItems.get(i);

            item.render(guiGraphics, this, posY, mouseX, mouseY, partialTicks);
        }

        guiGraphics.disableScissor();
    }

    private void renderScrollBar(GuiGraphics guiGraphics) {
        int contentHeight = calculateMaxScroll();
        // The thumb travels over the inner height minus its own height, scaled by how far the
        // offset is through the scrollable range.
        float scrollRatio = (float) scrollOffset / contentHeight;
        int scrollPos = (int) ((height - SCROLLBAR_THUMB_HEIGHT - 2) * scrollRatio);

        GenericScreen.blitNineSliced(guiGraphics, SCROLL_TEXTURE,
                posX + width - SCROLLBAR_WIDTH - PADDING, posY + 1 + scrollPos,
                SCROLLBAR_WIDTH, SCROLLBAR_THUMB_HEIGHT,
                2, 2,
                2, 2,
                103, 0, SCROLLBAR_WIDTH, SCROLLBAR_THUMB_HEIGHT);
    }

    /**
     * Pixels of content that don't fit in the inner height, which is height minus the 1-pixel top
     * and bottom borders. Ten rows of 20 in a 100-high list give 200 - 98 = 102; a list that fits
     * gives 0.
     */
    private int calculateMaxScroll() {
        return Math.max(0, (filteredItems.size() * itemHeight) - (height - 2));
    }

    public boolean isMouseOver(double mouseX, double mouseY, int x, int y, int width, int height) {

        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }

    /**
     * Each wheel unit moves 20 pixels, and a positive scrollY moves toward the top. The event is
     * always reported as handled.
     */
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {

        int speed = 20;
        int contentHeight = calculateMaxScroll();

        scrollOffset = Math.max(0, Math.min(scrollOffset - (scrollY * speed), contentHeight));

        return true;
    }

    /**
     * Takes effect only between a mouseClicked on the scrollbar column and mouseReleased. Negating
     * dragY and then subtracting makes the offset grow by 5 pixels for each pixel the mouse moves
     * down, clamped to the scrollable range.
     */
    public void mouseDragged(double mouseX, double mouseY, double button, double dragX, double dragY) {
        if (isDragging) {
            int contentHeight = calculateMaxScroll();
            int speed = 5;

            dragY *= -1;

            scrollOffset = Math.max(0, Math.min(scrollOffset - (dragY * speed), contentHeight));
        }
    }

    public void mouseReleased(double mouseX, double mouseY, int button) {
        if (isDragging) {
            this.isDragging = false;
        }
    }

    /**
     * Starts a drag when the press lands in the scrollbar column at the right edge, edges
     * included; clicks elsewhere leave the state unchanged.
     */
    public void mouseClicked(double mouseX, double mouseY, int button) {
        if (isMouseOver(mouseX, mouseY, posX + width - SCROLLBAR_WIDTH, posY, SCROLLBAR_WIDTH, height)) {
            this.isDragging = true;
        }
    }

    /**
     * Rebuilds the visible list from all items. An empty query restores every item; otherwise the
     * query is lower-cased before each item's matchesSearch. The offset resets to 0 so it cannot
     * go past the smaller list's range.
     */
    public void search(String string) {
        this.filteredItems.clear();

        if (string.isEmpty()) {
            this.filteredItems.addAll(this.items);
        } else {
            String lowerString = string.toLowerCase();

            for (ListItem item : items) {
                if (item.matchesSearch(lowerString)) {
                    this.filteredItems.add(item);
                }
            }
        }

        this.scrollOffset = 0;
    }
}
