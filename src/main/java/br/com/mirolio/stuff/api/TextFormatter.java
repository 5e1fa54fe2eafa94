/*
 * Turns chat text with inline tokens into styled components. It handles "&" or "§" formatting
 * codes, "#rgb" or "#rrggbb" hex colours, and "@f:<id>" font switches looked up in
 * ChatFontManager. The private format walks TOKEN_PATTERN matches left to right, emits the text
 * between tokens in the style built up so far, then updates that style for each token, so a token
 * only affects text after it. appendText splits every text run so that private-use glyphs render
 * from the default font while other text keeps the chosen style.
 */
package br.com.mirolio.stuff.api;

import br.com.mirolio.stuff.common.chat.ChatFontManager;
import br.com.mirolio.stuff.common.chat.ChatFontOption;

import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;

/**
 * Converte tags simples de formatação possíveis no chat (cores hexadecimais e códigos de fontes customizadas).
 */
public final class TextFormatter {
    private static final ResourceLocation DEFAULT_GLYPH_FONT = ResourceLocation.fromNamespaceAndPath("minecraft", "default");
    /**
     * Alternatives are tried in order, and the six-digit hex form comes before the three-digit
     * one, so "#aabbcc" is not cut to "#aab". Only lowercase letters count as formatting codes, so
     * "&A" stays as plain text.
     */
    private static final Pattern TOKEN_PATTERN = Pattern.compile("(@f:[0-9]+)|([&§][0-9a-fk-or])|(#[0-9a-fA-F]{6}|#[0-9a-fA-F]{3})");

    private TextFormatter() {
    }

    /**
     * Processa o componente inteiro, preservando estilos existentes.
     */
    public static Component format(Component component) {
        MutableComponent result = Component.empty();
        // visit calls the lambda once per styled text piece, in order, and returning empty keeps
        // it going. Each piece is reformatted with its own resolved style as the base, so an "&r"
        // inside a piece returns to that piece's style rather than to a blank one.
        component.visit((style, text) -> {
            result.append(format(text, style));
            return Optional.empty();
        }, Style.EMPTY);
        return result;
    }

    /**
     * Atalho para formatar um texto simples usando um estilo vazio como base.
     */
    public static Component format(String text) {
        return format(text, Style.EMPTY);
    }

    private static Component format(String text, Style baseStyle) {
        MutableComponent result = Component.empty();
        Style currentStyle = baseStyle;

        Matcher matcher = TOKEN_PATTERN.matcher(text);
        int lastEnd = 0;

        while (matcher.find()) {
            // Skips the empty run between two adjacent tokens, as in "&a&l".
            if (matcher.start() > lastEnd) {
                appendText(result, text.substring(lastEnd, matcher.start()), currentStyle);
            }

            String code = matcher.group();
            if (isFontCode(code)) {
                Optional<ChatFontOption> font = ChatFontManager.getFont(extractFontId(code));
                // An unregistered id, or one too large for an int, leaves the token visible as
                // literal text instead of dropping it. extractFontId turns an id too large for an
                // int into -1, and no font is registered under -1.
                if (font.isPresent()) {
                    currentStyle = currentStyle.withFont(font.get().font());
                } else {
                    result.append(Component.literal(code).withStyle(currentStyle));
                }
            } else if (code.startsWith("&") || code.startsWith("§")) {
                ChatFormatting formatting = ChatFormatting.getByCode(code.charAt(1));
                if (formatting != null) {
                    if (formatting == ChatFormatting.RESET) {
                        // Reset restores the base style, which also drops any font picked up from
                        // an earlier "@f:" token.
                        currentStyle = baseStyle;
                    } else if (formatting.isColor()) {
                        // preserveFont reapplies the font that was active before the change, so a
                        // colour code after "@f:3" keeps font 3.
                        currentStyle = preserveFont(currentStyle, currentStyle.withColor(formatting));
                    } else {
                        currentStyle = preserveFont(currentStyle, currentStyle.applyFormat(formatting));
                    }
                }
            } else if (code.startsWith("#")) {
                // A three-digit code doubles each digit, so "#0a0" is "#00aa00".
                String hex = code.length() == 4 ? code.replaceAll("([0-9a-fA-F])", "$1$1") : code;
                // The pattern admits only 3 or 6 hex digits, so after expansion the string always
                // has six and getOrThrow gets a colour.
                currentStyle = preserveFont(currentStyle, currentStyle.withColor(TextColor.parseColor(hex).getOrThrow()));
            }

            // Moving lastEnd past the token keeps recognised tokens out of the output; only failed
            // font tokens were added as text above.
            lastEnd = matcher.end();
        }

        // Text after the last token, or the whole string when nothing matched.
        if (lastEnd < text.length()) {
            appendText(result, text.substring(lastEnd), currentStyle);
        }

        return result;
    }

    private static void appendText(MutableComponent result, String text, Style style) {
        int start = 0;
        while (start < text.length()) {
            boolean customGlyph = isPrivateUseChar(text.charAt(start));

            int end = start + 1;
            while (end < text.length() && isPrivateUseChar(text.charAt(end)) == customGlyph) {
                end++;
            }

            Style textStyle = customGlyph ? style.withFont(DEFAULT_GLYPH_FONT) : style;
            result.append(Component.literal(text.substring(start, end)).withStyle(textStyle));
            start = end;
        }
    }

    private static boolean isPrivateUseChar(char character) {
        // Bounds of the Unicode private-use area, U+E000 to U+F8FF.
        return character >= '\uE000' && character <= '\uF8FF';
    }

    /**
     * If previousStyle has no font, updatedStyle is returned as it is.
     */
    private static Style preserveFont(Style previousStyle, Style updatedStyle) {
        ResourceLocation font = previousStyle.getFont();
        return font == null ? updatedStyle : updatedStyle.withFont(font);
    }

    private static boolean isFontCode(String code) {
        return code.startsWith("@f:");
    }

    private static int extractFontId(String code) {
        try {
            // Strips the "@f:" prefix; digits too many for an int throw, and the method returns -1
            // instead.
            return Integer.parseInt(code.substring(3));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
