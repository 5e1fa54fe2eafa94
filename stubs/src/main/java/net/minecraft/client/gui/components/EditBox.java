// Stand-in for Minecraft 1.21.1's EditBox: only what this mod calls.
package net.minecraft.client.gui.components;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/**
 * A one-line text field. While focused it takes typed characters and the editing keys
 * (Backspace 259, Delete 261, Right 262, Left 263, Home 268, End 269) and consumes every other key
 * but Escape, so typing never reaches the screen's own shortcuts.
 */
public class EditBox extends AbstractWidget {
    private static final int TEXT_PADDING = 4;

    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursorPos;
    private int highlightPos;
    private boolean editable = true;
    private int textColor = 0xE0E0E0;
    private Predicate<String> filter = Objects::nonNull;
    private Consumer<String> responder;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public void setFilter(Predicate<String> filter) {
        this.filter = filter;
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setMaxLength(int length) {
        this.maxLength = length;
        if (value.length() > length) {
            value = value.substring(0, length);
            onValueChange(value);
        }
    }

    /** Replaces the whole text when the filter accepts it, cut to the maximum length. */
    public void setValue(String text) {
        if (filter.test(text)) {
            value = text.length() > maxLength ? text.substring(0, maxLength) : text;
            setCursorPosition(value.length());
            setHighlightPos(cursorPos);
            onValueChange(value);
        }
    }

    public String getValue() {
        return value;
    }

    public void setCursorPosition(int pos) {
        cursorPos = Math.max(0, Math.min(pos, value.length()));
    }

    public void setHighlightPos(int pos) {
        highlightPos = Math.max(0, Math.min(pos, value.length()));
    }

    /** Puts text in place of the selection (or at the cursor), as far as the maximum length allows. */
    private void insertText(String text) {
        int start = Math.min(cursorPos, highlightPos);
        int end = Math.max(cursorPos, highlightPos);
        StringBuilder allowed = new StringBuilder();
        text.chars().filter(c -> isAllowedChar((char) c)).forEach(c -> allowed.append((char) c));
        int room = maxLength - value.length() + (end - start);
        String inserted = allowed.length() > room ? allowed.substring(0, Math.max(0, room)) : allowed.toString();
        String next = new StringBuilder(value).replace(start, end, inserted).toString();
        if (!filter.test(next)) {
            return;
        }
        value = next;
        setCursorPosition(start + inserted.length());
        setHighlightPos(cursorPos);
        onValueChange(value);
    }

    /** Deletes the selection, or count characters from the cursor (negative: before it). */
    private void deleteChars(int count) {
        int start = Math.min(cursorPos, highlightPos);
        int end = Math.max(cursorPos, highlightPos);
        if (start == end) {
            start = Math.max(0, Math.min(cursorPos, cursorPos + count));
            end = Math.min(value.length(), Math.max(cursorPos, cursorPos + count));
        }
        if (start == end) {
            return;
        }
        String next = value.substring(0, start) + value.substring(end);
        if (!filter.test(next)) {
            return;
        }
        value = next;
        setCursorPosition(start);
        setHighlightPos(cursorPos);
        onValueChange(value);
    }

    private void onValueChange(String newValue) {
        if (responder != null) {
            responder.accept(newValue);
        }
    }

    private static boolean isAllowedChar(char c) {
        return c != '\u00a7' && c >= ' ' && c != 127;
    }

    private boolean canConsumeInput() {
        return visible && isFocused() && editable;
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (!canConsumeInput() || !isAllowedChar(codePoint)) {
            return false;
        }
        insertText(Character.toString(codePoint));
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!visible || !isFocused()) {
            return false;
        }
        // Modifiers are ignored here. Minecraft's EditBox also selects all, copies, cuts and
        // pastes with Ctrl, and extends the selection with Shift.
        switch (keyCode) {
            case 259 -> {
                if (editable) {
                    deleteChars(-1);
                }
            }
            case 261 -> {
                if (editable) {
                    deleteChars(1);
                }
            }
            case 262 -> moveCursorTo(cursorPos + 1);
            case 263 -> moveCursorTo(cursorPos - 1);
            case 268 -> moveCursorTo(0);
            case 269 -> moveCursorTo(value.length());
            default -> {
                return keyCode != 256;
            }
        }
        return true;
    }

    private void moveCursorTo(int pos) {
        setCursorPosition(pos);
        setHighlightPos(cursorPos);
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        // The cursor is placed using a fixed width per character from the box's left edge.
        // Minecraft measures the real glyph widths from the current scroll position.
        moveCursorTo((int) (mouseX - getX() - TEXT_PADDING) / Font.CHAR_WIDTH);
    }

    /** Draws the text, or the hint while the field is empty and unfocused. */
    @Override
    public void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        int textX = getX() + TEXT_PADDING;
        int textY = getY() + (height - 8) / 2;
        if (!value.isEmpty()) {
            // Only the text is recorded. Minecraft also draws the border, cursor and selection,
            // and shows only the part that fits the width.
            guiGraphics.drawString(font, value, textX, textY, textColor);
        } else if (hint != null && !isFocused()) {
            guiGraphics.drawString(font, hint, textX, textY, textColor);
        }
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
    }
}
