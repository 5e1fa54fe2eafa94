// Stand-in for Minecraft 1.21.1's TextColor: only what this mod calls.
package net.minecraft.network.chat;

import com.mojang.serialization.DataResult;
import net.minecraft.ChatFormatting;

/** An RGB colour; one taken from a ChatFormatting colour keeps that colour's name. */
public final class TextColor {
    private final int value;
    private final String name;

    private TextColor(int value, String name) {
        this.value = value & 0xFFFFFF;
        this.name = name;
    }

    public static TextColor fromRgb(int rgb) {
        return new TextColor(rgb, null);
    }

    /** Null for a formatting that is no colour. */
    public static TextColor fromLegacyFormat(ChatFormatting formatting) {
        return formatting.isColor() ? new TextColor(formatting.getColor(), formatting.getName()) : null;
    }

    /** "#" and a hex number up to FFFFFF, or a colour name such as "gold". */
    public static DataResult<TextColor> parseColor(String text) {
        if (text.startsWith("#")) {
            try {
                int rgb = Integer.parseInt(text.substring(1), 16);
                if (rgb < 0 || rgb > 0xFFFFFF) {
                    return DataResult.error(() -> "Color value out of range: " + text);
                }
                return DataResult.success(fromRgb(rgb));
            } catch (NumberFormatException e) {
                return DataResult.error(() -> "Invalid color value: " + text);
            }
        }
        ChatFormatting formatting = ChatFormatting.getByName(text);
        if (formatting == null || !formatting.isColor()) {
            return DataResult.error(() -> "Invalid color name: " + text);
        }
        return DataResult.success(fromLegacyFormat(formatting));
    }

    public int getValue() {
        return value;
    }

    /** The colour's name, or "#RRGGBB". */
    public String serialize() {
        return name != null ? name : String.format("#%06X", value);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TextColor color && color.value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return serialize();
    }
}
