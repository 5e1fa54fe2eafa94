/*
 * Runs /fonts as the player and compares each chat line with ChatFontManager's font list in order.
 * For every font it checks the line's text prefix and finds the sample piece to check its colour
 * and font. A second test sends the command from the server's own source, which has no player.
 */
package br.com.mirolio.stuff.common.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.mirolio.stuff.common.chat.ChatFontManager;
import br.com.mirolio.stuff.common.chat.ChatFontOption;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Host;
import testsupport.TestHost;

/** /fonts as the player sees it in chat, and from a source that is no player. */
class FontsCommandTest {
    /**
     * The sample sentence each font line renders. It is matched exactly during the component walk
     * to pick out the styled piece.
     */
    private static final String SAMPLE = "Este é um exemplo de texto usando a fonte";

    @BeforeAll
    static void boot() {
        TestHost.boot();
    }

    @Test
    void listsEveryFontInRegistrationOrderWithAGreenSampleInThatFont() {
        List<Component> chat = Minecraft.getInstance().receivedChat();
        int before = chat.size();
        Host.server().getCommands().performPrefixedCommand(Host.serverPlayer().createCommandSourceStack(), "/fonts");
        List<Component> shown = new ArrayList<>(chat.subList(before, chat.size()));

        List<ChatFontOption> fonts = List.copyOf(ChatFontManager.getFonts());
        // One header line plus one line per font, so a missing or extra font shows as a size
        // mismatch.
        assertEquals(fonts.size() + 1, shown.size());
        assertEquals("Available Fonts:", shown.get(0).getString());
        for (int i = 0; i < fonts.size(); i++) {
            ChatFontOption font = fonts.get(i);
            Component line = shown.get(i + 1);
            // Each line starts with the id, then the "@f:" shortcut with that id, then the sample.
            assertTrue(line.getString().startsWith("ID: " + font.id() + " - @f:" + font.id() + " " + SAMPLE), line.getString());
            List<Style> sampleStyles = new ArrayList<>();
            // visit walks every text piece with its merged style. Returning Optional.empty keeps
            // the walk going, so each piece equal to the sample is collected and exactly one is
            // expected.
            line.visit((style, text) -> {
                if (text.equals(SAMPLE)) {
                    sampleStyles.add(style);
                }
                return Optional.empty();
            }, Style.EMPTY);
            assertEquals(1, sampleStyles.size(), line.getString());
            assertEquals(TextColor.fromLegacyFormat(ChatFormatting.GREEN), sampleStyles.get(0).getColor());
            assertEquals(font.font(), sampleStyles.get(0).getFont());
        }
        // The first six fonts carry ids 0 through 5 in the order they were registered.
        assertEquals(List.of(0, 1, 2, 3, 4, 5), fonts.subList(0, 6).stream().map(ChatFontOption::id).toList());
    }

    @Test
    void failsForASourceThatIsNoPlayer() {
        CommandSyntaxException e = assertThrows(CommandSyntaxException.class, () ->
                Host.server().getCommands().getDispatcher().execute("fonts", Host.server().createCommandSourceStack()));
        assertEquals("A player is required to run this command here", e.getMessage());
    }
}
