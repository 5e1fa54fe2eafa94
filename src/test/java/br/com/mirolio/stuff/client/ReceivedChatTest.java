/*
 * Checks how chat messages sent by the server look on the client after ClientHandler's listener
 * has formatted them. The host boots once for the class. Each test sends a literal component
 * through the server player and flattens the newest client chat entry into one
 * "text|colour|bold|font" string per styled piece. The expected lists show which colour, font and
 * reset codes take effect and which stay as plain text.
 */
package br.com.mirolio.stuff.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Host;
import testsupport.TestHost;

/** Chat sent by the server, as the client shows it after ClientHandler's listener formatted it. */
class ReceivedChatTest {
    /**
     * Style.getFont prints this for pieces where no font was chosen.
     */
    private static final String DEFAULT = "minecraft:default";
    private static final String PRESS_START = "techcraftbrasilmod:chat/press_start_2p";

    @BeforeAll
    static void boot() {
        TestHost.boot();
    }

    /** Sends the message to the player and returns what the client shows, one "text|colour|bold|font" per piece. */
    private static List<String> shown(Component message) {
        // The size before sending marks the index where the new message will land.
        List<Component> chat = Minecraft.getInstance().receivedChat();
        int before = chat.size();
        Host.serverPlayer().sendSystemMessage(message);
        // Exactly one new entry means get(before) is the message that was just sent.
        assertEquals(before + 1, chat.size());
        List<String> pieces = new ArrayList<>();
        // Returning Optional.empty tells visit to keep going, so every piece is recorded with its
        // style resolved from Style.EMPTY.
        chat.get(before).visit((style, text) -> {
            // A colour value of 0xFF0000 prints as "#FF0000", and "-" stands for no colour.
            String colour = style.getColor() == null ? "-" : String.format("#%06X", style.getColor().getValue());
            pieces.add(text + "|" + colour + "|" + (style.isBold() ? "bold" : "-") + "|" + style.getFont());
            return Optional.empty();
        }, Style.EMPTY);
        return pieces;
    }

    @Test
    void sayLineIsShownWithColoursFontsAndFormats() {
        // "&a" makes "Olá " green, "#ff0000" turns the text red, "@f:5" changes the font but keeps
        // the red, "&l" adds bold, and "&r" clears colour, bold and font. "@f:99" has no
        // registered font, so it stays as text, and the private-use character passes through
        // unchanged.
        assertEquals(List.of(
                        "Olá |#55FF55|-|" + DEFAULT,
                        "mundo |#FF0000|-|" + DEFAULT,
                        "fonte |#FF0000|-|" + PRESS_START,
                        "negrito|#FF0000|bold|" + PRESS_START,
                        " normal |-|-|" + DEFAULT,
                        "@f:99|-|-|" + DEFAULT,
                        "x |-|-|" + DEFAULT,
                        "\uE000|-|-|" + DEFAULT),
                shown(Component.literal("&aOlá #ff0000mundo @f:5fonte &lnegrito&r normal @f:99x \uE000")));
    }

    @Test
    void idsWithNoRegisteredFontStayAsText() {
        // 13, 22 and 37 are holes between registered ids; the last one does not fit an int.
        assertEquals(List.of("a|-|-|" + DEFAULT, "@f:13|-|-|" + DEFAULT, "b|-|-|" + DEFAULT, "@f:22|-|-|" + DEFAULT,
                        "@f:37|-|-|" + DEFAULT, "@f:99999999999|-|-|" + DEFAULT, "c|-|-|" + DEFAULT),
                shown(Component.literal("a@f:13b@f:22@f:37@f:99999999999c")));
    }

    @Test
    void resetDropsTheChosenFontBackToTheMessagesOwnStyle() {
        // The message's own font is the one that "&r" returns to, not the default.
        ResourceLocation own = ResourceLocation.fromNamespaceAndPath("techcraftbrasilmod", "chat/roboto_mono");
        Component message = Component.literal("@f:5a&lb&rc").withStyle(style -> style.withFont(own));
        assertEquals(List.of("a|-|-|" + PRESS_START, "b|-|bold|" + PRESS_START, "c|-|-|" + own),
                shown(message));
    }
}
