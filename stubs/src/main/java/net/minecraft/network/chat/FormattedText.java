// Stand-in for Minecraft 1.21.1's FormattedText: only what this mod and the stand-ins call.
package net.minecraft.network.chat;

import java.util.Optional;

/** Text that can be walked piece by piece with each piece's style. */
public interface FormattedText {
    /** Called for each piece; a present result stops the walk and is returned. */
    interface StyledContentConsumer<T> {
        Optional<T> accept(Style style, String text);
    }

    <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style parentStyle);

    /** The plain text of all pieces. */
    default String getString() {
        StringBuilder text = new StringBuilder();
        visit((style, piece) -> {
            text.append(piece);
            return Optional.empty();
        }, Style.EMPTY);
        return text.toString();
    }
}
