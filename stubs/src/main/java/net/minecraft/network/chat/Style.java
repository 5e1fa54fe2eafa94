// Stand-in for Minecraft 1.21.1's Style: only what this mod calls.
package net.minecraft.network.chat;

import java.util.Objects;

import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceLocation;

/** Immutable text style; an unset part (null) is taken from the parent's style. */
public final class Style {
    public static final ResourceLocation DEFAULT_FONT = ResourceLocation.withDefaultNamespace("default");
    public static final Style EMPTY = new Style(null, null, null, null, null, null, null);

    /**
     * Unlike Minecraft's Style, this one has no click event, hover event or insertion, so applyTo,
     * equals and the JSON form carry none of them.
     */
    private final TextColor color;
    private final Boolean bold;
    private final Boolean italic;
    private final Boolean underlined;
    private final Boolean strikethrough;
    private final Boolean obfuscated;
    private final ResourceLocation font;

    private Style(TextColor color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough,
                  Boolean obfuscated, ResourceLocation font) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
        this.font = font;
    }

    public TextColor getColor() {
        return color;
    }

    public boolean isBold() {
        return bold == Boolean.TRUE;
    }

    public boolean isItalic() {
        return italic == Boolean.TRUE;
    }

    public boolean isUnderlined() {
        return underlined == Boolean.TRUE;
    }

    public boolean isStrikethrough() {
        return strikethrough == Boolean.TRUE;
    }

    public boolean isObfuscated() {
        return obfuscated == Boolean.TRUE;
    }

    /** The font set, or the default font. */
    public ResourceLocation getFont() {
        return font != null ? font : DEFAULT_FONT;
    }

    public boolean isEmpty() {
        return this.equals(EMPTY);
    }

    public Style withColor(TextColor color) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, font);
    }

    public Style withColor(ChatFormatting formatting) {
        return withColor(formatting == null ? null : TextColor.fromLegacyFormat(formatting));
    }

    public Style withColor(int rgb) {
        return withColor(TextColor.fromRgb(rgb));
    }

    public Style withBold(Boolean bold) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, font);
    }

    public Style withItalic(Boolean italic) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, font);
    }

    public Style withUnderlined(Boolean underlined) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, font);
    }

    public Style withStrikethrough(Boolean strikethrough) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, font);
    }

    public Style withObfuscated(Boolean obfuscated) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, font);
    }

    public Style withFont(ResourceLocation font) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, font);
    }

    /** A colour code sets the colour, a format code turns its format on, RESET gives EMPTY. */
    public Style applyFormat(ChatFormatting formatting) {
        switch (formatting) {
            case OBFUSCATED:
                return withObfuscated(true);
            case BOLD:
                return withBold(true);
            case STRIKETHROUGH:
                return withStrikethrough(true);
            case UNDERLINE:
                return withUnderlined(true);
            case ITALIC:
                return withItalic(true);
            case RESET:
                return EMPTY;
            default:
                return withColor(formatting);
        }
    }

    public Style applyFormats(ChatFormatting... formats) {
        Style style = this;
        for (ChatFormatting formatting : formats) {
            style = style.applyFormat(formatting);
        }
        return style;
    }

    /** This style with each unset part taken from parent. */
    public Style applyTo(Style parent) {
        if (this == EMPTY) {
            return parent;
        }
        if (parent == EMPTY) {
            return this;
        }
        return new Style(color != null ? color : parent.color,
                bold != null ? bold : parent.bold,
                italic != null ? italic : parent.italic,
                underlined != null ? underlined : parent.underlined,
                strikethrough != null ? strikethrough : parent.strikethrough,
                obfuscated != null ? obfuscated : parent.obfuscated,
                font != null ? font : parent.font);
    }

    // The raw parts, for the JSON form (ComponentSerialization).
    Boolean boldOrNull() {
        return bold;
    }

    Boolean italicOrNull() {
        return italic;
    }

    Boolean underlinedOrNull() {
        return underlined;
    }

    Boolean strikethroughOrNull() {
        return strikethrough;
    }

    Boolean obfuscatedOrNull() {
        return obfuscated;
    }

    ResourceLocation fontOrNull() {
        return font;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Style s && Objects.equals(color, s.color) && Objects.equals(bold, s.bold)
                && Objects.equals(italic, s.italic) && Objects.equals(underlined, s.underlined)
                && Objects.equals(strikethrough, s.strikethrough) && Objects.equals(obfuscated, s.obfuscated)
                && Objects.equals(font, s.font);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated, font);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("{");
        if (color != null) {
            text.append("color=").append(color).append(',');
        }
        if (bold != null) {
            text.append("bold=").append(bold).append(',');
        }
        if (italic != null) {
            text.append("italic=").append(italic).append(',');
        }
        if (underlined != null) {
            text.append("underlined=").append(underlined).append(',');
        }
        if (strikethrough != null) {
            text.append("strikethrough=").append(strikethrough).append(',');
        }
        if (obfuscated != null) {
            text.append("obfuscated=").append(obfuscated).append(',');
        }
        if (font != null) {
            text.append("font=").append(font).append(',');
        }
        if (text.length() > 1) {
            text.setLength(text.length() - 1);
        }
        return text.append('}').toString();
    }
}
