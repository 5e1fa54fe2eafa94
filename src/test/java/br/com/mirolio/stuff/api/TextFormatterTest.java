/*
 * Tests TextFormatter.format by flattening the component it returns into pieces of text, each with
 * its complete style, then comparing texts and styles. It covers six- and three-digit hex colours,
 * & and § codes that stack until reset, @f: font ids, and private-use glyphs forced to the default
 * font.
 */
package br.com.mirolio.stuff.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class TextFormatterTest {
    /**
     * Style.getFont returns this id when no font is set, so unset and default compare equal.
     */
    private static final ResourceLocation DEFAULT_FONT = ResourceLocation.withDefaultNamespace("default");
    /**
     * The font the formatter uses for id 5, as the font test shows.
     */
    private static final ResourceLocation PRESS_START =
            ResourceLocation.fromNamespaceAndPath("techcraftbrasilmod", "chat/press_start_2p");

    /**
     * One drawable run: its text and the style fully merged from its parents.
     */
    private record Piece(String text, Style style) {
    }

    /** The formatted text as the pieces a renderer would draw, each with its full style. */
    private static List<Piece> pieces(Component component) {
        List<Piece> pieces = new ArrayList<>();
        // Returning empty keeps the visit going, so every run is collected. Starting from
        // Style.EMPTY gives each run its full inherited style.
        component.visit((style, text) -> {
            pieces.add(new Piece(text, style));
            return Optional.empty();
        }, Style.EMPTY);
        return pieces;
    }

    /** What a style shows: colour, the formats that are on, and the font (unset means default). */
    private static String look(Style style) {
        // Gives a short comparable string. Bold and italic green text with no font set gives
        // "55ff55 bold italic minecraft:default".
        return (style.getColor() == null ? "-" : Integer.toHexString(style.getColor().getValue()))
                + (style.isBold() ? " bold" : "") + (style.isItalic() ? " italic" : "") + " " + style.getFont();
    }

    @Test
    void hexColoursOfSixAndThreeDigits() {
        // The input splits into "a" with no colour, "b" after #ff0000, and "c" after the
        // three-digit #0a0.
        List<Piece> pieces = pieces(TextFormatter.format("a#ff0000b#0a0c"));
        assertEquals(List.of("a", "b", "c"), pieces.stream().map(Piece::text).toList());
        assertEquals(null, pieces.get(0).style().getColor());
        assertEquals(TextColor.fromRgb(0xFF0000), pieces.get(1).style().getColor());
        // A three-digit code doubles each digit.
        assertEquals(TextColor.fromRgb(0x00AA00), pieces.get(2).style().getColor());
    }

    @Test
    void ampersandAndSectionCodesAddUpUntilReset() {
        // Mixes both code prefixes on a component that is already italic, so resets can be told
        // apart from an empty style.
        Component base = Component.literal("&aOlá §lnegrito&r normal").withStyle(ChatFormatting.ITALIC);
        List<Piece> pieces = pieces(TextFormatter.format(base));
        assertEquals(List.of("Olá ", "negrito", " normal"), pieces.stream().map(Piece::text).toList());

        // &a is green (55ff55), and the base italic is kept.
        assertEquals("55ff55 italic minecraft:default", look(pieces.get(0).style()));
        assertEquals("55ff55 bold italic minecraft:default", look(pieces.get(1).style()));
        // Reset goes back to the segment's own style, not to an empty one.
        assertEquals("- italic minecraft:default", look(pieces.get(2).style()));
    }

    @Test
    void knownFontIdSetsTheFontAndUnknownIdStaysText() {
        // @f:5 starts the special font and &l adds bold. &r clears both, and @f:99 has no font, so
        // it stays literal text as its own piece.
        List<Piece> pieces = pieces(TextFormatter.format("@f:5fonte &lnegrito&r normal @f:99x"));
        assertEquals(List.of("fonte ", "negrito", " normal ", "@f:99", "x"), pieces.stream().map(Piece::text).toList());
        assertEquals("- " + PRESS_START, look(pieces.get(0).style()));
        assertEquals("- bold " + PRESS_START, look(pieces.get(1).style()));
        // Reset drops the font too; an unknown id is kept as text in the current style.
        assertEquals("- " + DEFAULT_FONT, look(pieces.get(2).style()));
        assertEquals("- " + DEFAULT_FONT, look(pieces.get(3).style()));
    }

    @Test
    void privateUseGlyphsUseTheDefaultFont() {
        // The two private-use characters split into a default-font run, and the chosen font
        // resumes for "b".
        List<Piece> pieces = pieces(TextFormatter.format("@f:5a\uE001\uE002b"));
        assertEquals(List.of("a", "\uE001\uE002", "b"), pieces.stream().map(Piece::text).toList());
        assertEquals(PRESS_START, pieces.get(0).style().getFont());
        assertEquals(DEFAULT_FONT, pieces.get(1).style().getFont());
        assertEquals(PRESS_START, pieces.get(2).style().getFont());
    }
}
