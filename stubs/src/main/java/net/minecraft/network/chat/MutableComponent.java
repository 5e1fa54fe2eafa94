// Stand-in for Minecraft 1.21.1's MutableComponent: only what this mod calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/** The one Component kind: a literal text, or a translation key with its args. */
public class MutableComponent implements Component {
    /**
     * Only %s and %% count as placeholders here, so another conversion such as %d stays as plain
     * text. Minecraft rejects such a format and shows the whole format text unfilled.
     */
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([s%])");

    private final String text;
    private final String key;
    private final String fallback;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    private MutableComponent(String text, String key, String fallback, Object[] args) {
        this.text = text;
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    static MutableComponent ofLiteral(String text) {
        return new MutableComponent(text, null, null, null);
    }

    static MutableComponent ofTranslation(String key, String fallback, Object[] args) {
        return new MutableComponent(null, key, fallback, args);
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    /** Sets what style sets, keeps the rest. */
    public MutableComponent withStyle(Style style) {
        return setStyle(style.applyTo(this.style));
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        return setStyle(this.style.applyFormats(formats));
    }

    public MutableComponent withStyle(UnaryOperator<Style> change) {
        return setStyle(change.apply(this.style));
    }

    public MutableComponent withColor(int rgb) {
        return setStyle(this.style.withColor(rgb));
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    /** The literal text, or null for a translation. */
    String literalText() {
        return text;
    }

    /** The translation key, or null for a literal. */
    String translationKey() {
        return key;
    }

    /** What a missing translation shows instead of the key, or null. */
    String translationFallback() {
        return fallback;
    }

    Object[] translationArgs() {
        return args;
    }

    @Override
    public <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style parentStyle) {
        Style own = style.applyTo(parentStyle);
        Optional<T> result = text != null ? piece(consumer, own, text) : visitTranslation(consumer, own);
        for (int i = 0; result.isEmpty() && i < siblings.size(); i++) {
            result = siblings.get(i).visit(consumer, own);
        }
        return result;
    }

    private static <T> Optional<T> piece(StyledContentConsumer<T> consumer, Style style, String piece) {
        return piece.isEmpty() ? Optional.empty() : consumer.accept(style, piece);
    }

    private <T> Optional<T> visitTranslation(StyledContentConsumer<T> consumer, Style style) {
        String format = Language.getInstance().getOrDefault(key, fallback != null ? fallback : key);
        Matcher matcher = ARG.matcher(format);
        int next = 0;
        int end = 0;
        Optional<T> result = Optional.empty();
        while (result.isEmpty() && matcher.find()) {
            result = piece(consumer, style, format.substring(end, matcher.start()));
            end = matcher.end();
            if (result.isPresent()) {
                break;
            }
            if (matcher.group(2).equals("%")) {
                result = piece(consumer, style, "%");
                continue;
            }
            int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
            // An index with no arg writes the placeholder itself here, and the walk goes on.
            // Minecraft instead shows the whole format text without filling any arg.
            if (index < 0 || index >= args.length) {
                result = piece(consumer, style, matcher.group());
            } else if (args[index] instanceof Component component) {
                result = component.visit(consumer, style);
            } else {
                result = piece(consumer, style, String.valueOf(args[index]));
            }
        }
        return result.isPresent() ? result : piece(consumer, style, format.substring(end));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MutableComponent c && Objects.equals(text, c.text)
                && Objects.equals(key, c.key) && Objects.equals(fallback, c.fallback) && Arrays.equals(args, c.args)
                && style.equals(c.style) && siblings.equals(c.siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, key, style, siblings);
    }

    @Override
    public String toString() {
        String content = text != null ? "literal{" + text + "}" : "translation{" + key + ", " + Arrays.toString(args) + "}";
        return content + (style.isEmpty() ? "" : style) + (siblings.isEmpty() ? "" : siblings);
    }
}
