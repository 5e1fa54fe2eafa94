/*
 * Drives the /radio commands through the server's command dispatcher as the booted player and
 * reads the answers back from the client chat. run and addRadio are public helpers: run returns
 * only the chat lines a command added, and addRadio parses the new id out of the add answer.
 * Radios persist across tests in the same JVM, so each test removes what it added, and assertions
 * avoid assuming which other radios exist.
 */
package br.com.mirolio.stuff.common.commands;

import testsupport.TestHost;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** The /radio family as the player types it: answers in the player's chat, state read back by list/info. */
public class AudioCommandsTest {
    /**
     * Captures the digits after "ID: " in the add answer. The trailing space requires more text
     * after the id, and find is used because the line continues past it.
     */
    private static final Pattern ADDED_ID = Pattern.compile("Rádio adicionado com sucesso! ID: (\\d+) ");

    @TempDir
    Path dir;

    @BeforeAll
    static void boot() {
        TestHost.boot();
    }

    /** Runs a line as the player through the server's dispatcher; returns the chat lines it produced. */
    public static List<String> run(String line) {
        List<Component> chat = Minecraft.getInstance().receivedChat();
        // The chat list only grows, so its size before the command marks where this command's
        // lines begin.
        int before = chat.size();
        ServerPlayer player = Host.serverPlayer();
        // performPrefixedCommand accepts the leading slash and reports a parse or execution
        // failure to the source as a chat message instead of throwing. This is why argument errors
        // below are read from the chat.
        Host.server().getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
        List<String> answers = new ArrayList<>();
        for (Component message : chat.subList(before, chat.size())) {
            answers.add(message.getString());
        }
        return answers;
    }

    /** Adds a radio with /radio add and returns the id its answer gives. */
    public static int addRadio(String url) {
        List<String> answers = run("/radio add " + url);
        // Only the first answer line is searched. Any other first line ends the test with the full
        // answer list in the message.
        Matcher matcher = ADDED_ID.matcher(answers.get(0));
        if (!matcher.find()) {
            throw new AssertionError("No radio id in " + answers);
        }
        return Integer.parseInt(matcher.group(1));
    }

    @Test
    void commandFamilyAnswersAndKeepsState() {
        // Places the player at 0.5, 64, 0.5 with yaw and pitch 0. A speaker added with only a
        // distance takes this position, and the look direction is (-sin 0, -sin 0, cos 0) = (-0.0,
        // -0.0, 1.0), which is why speaker1 lists negative zeros.
        Host.serverPlayer().teleportTo(Host.server().overworld(), 0.5, 64, 0.5, 0, 0);
        String url = dir.resolve("radio.wav").toString();
        int id = addRadio(url);
        try {
            assertEquals(List.of("Speaker adicionado com sucesso! ID: 1 ao rádio: " + id + " em: 0.5, 64.0, 0.5"),
                    run("/radio speaker add " + id + " 20"));
            // The distance argument has a floor of 1.0, so 0.5 is rejected by the argument parser
            // and its message arrives as the first chat line.
            assertEquals("Float must not be less than 1.0, found 0.5", run("/radio speaker add " + id + " 0.5").get(0));
            // The arguments are distance 30, block position 10 64 10 and direction 0 0 1. The
            // answer shows 10.5, 64.0, 10.5, so x and z are centred on the block while y is kept.
            assertEquals(List.of("Speaker adicionado com sucesso! ID: 2 ao rádio: " + id + " em: 10.5, 64.0, 10.5"),
                    run("/radio speaker add " + id + " 30 10 64 10 0 0 1"));

            String speaker1 = "1 | Pos: 0.5, 64.0, 0.5 | Dir: -0.0, -0.0, 1.0 | Dist: 20.0";
            String speaker2 = "2 | Pos: 10.5, 64.0, 10.5 | Dir: 0.5, 0.0, 1.5 | Dist: 30.0";
            // contains is used instead of equality because the list also has a header and possibly
            // radios left by other tests.
            assertTrue(run("/radio list").contains(id + " - URL: " + url + " - Speakers: 2"));
            assertEquals(List.of("=== INFORMAÇÕES DO RÁDIO ===", "ID: " + id, "URL: " + url, "Total de Speakers: 2",
                    "Speakers:", "  - " + speaker1, "  - " + speaker2), run("/radio info " + id));
            assertEquals(List.of("=== SPEAKERS DO RÁDIO " + id + " ===", speaker1, speaker2),
                    run("/radio speaker list " + id));

            String newUrl = "http://localhost/stream.mp3";
            assertEquals(List.of("Rádio atualizado com sucesso! ID: " + id + " Nova URL: " + newUrl),
                    run("/radio update " + id + " " + newUrl));
            // subList(1, 4) skips the header and checks that the update replaced the URL while
            // keeping both speakers.
            assertEquals(List.of("ID: " + id, "URL: " + newUrl, "Total de Speakers: 2"),
                    run("/radio info " + id).subList(1, 4));

            // The radio has speakers, so an unknown speaker id gets the per-id "not found" answer.
            // A radio without speakers answers differently, as the removal test shows.
            assertEquals(List.of("Speaker não encontrado: 5"), run("/radio speaker remove " + id + " 5"));
            assertEquals(List.of("Rádio não encontrado: 9999"), run("/radio info 9999"));
            assertEquals(List.of("Rádio não encontrado: 9999"), run("/radio broadcast 9999"));

            ServerPlayer player = Host.serverPlayer();
            // Builds a source for the same player at permission level 1, which is below what
            // /radio requires.
            CommandSourceStack noPermission = new CommandSourceStack(Host.server(), player.serverLevel(), player,
                    player.position(), 1, player.getScoreboardName());
            // Calling the dispatcher directly, instead of performPrefixedCommand, lets the failure
            // surface as a thrown exception: the node is hidden from this source, so parsing
            // fails.
            assertThrows(CommandSyntaxException.class,
                    () -> Host.server().getCommands().getDispatcher().execute("radio list", noPermission));
        } finally {
            // Removal sits in finally so a failed assertion still leaves no radio behind for later
            // tests in the JVM.
            assertEquals(List.of("Rádio removido com sucesso! ID: " + id), run("/radio remove " + id));
        }
        assertEquals(List.of("Rádio não encontrado: " + id), run("/radio info " + id));
    }

    @Test
    void newRadioIdIsOnePastTheHighest() {
        int first = addRadio("a");
        int second = addRadio("b");
        int third = addRadio("c");
        // Fresh ids run consecutively from the first one.
        assertEquals(List.of(first + 1, first + 2), List.of(second, third));
        run("/radio remove " + second);
        // second was removed but third is still the highest id, so the new id is first + 3 and the
        // gap is not reused.
        int fourth = addRadio("d");
        assertEquals(first + 3, fourth);
        run("/radio remove " + fourth);
        // Removing fourth makes third the highest again, so the next radio gets first + 3 once
        // more. The new id is the highest id plus one, not a running counter. The cleanup loop's
        // fourth therefore removes this radio.
        assertEquals(first + 3, addRadio("e"));
        for (int id : new int[] {first, third, fourth}) {
            run("/radio remove " + id);
        }
    }

    @Test
    void speakerIdsCountPerRadio() {
        int a = addRadio("a");
        int b = addRadio("b");
        try {
            run("/radio speaker add " + a + " 10 0 64 0 0 0 1");
            run("/radio speaker add " + a + " 10 0 64 0 0 0 1");
            // Speaker ids are counted per radio: a already has speakers 1 and 2, yet the first
            // speaker on b is 1.
            assertEquals("Speaker adicionado com sucesso! ID: 1 ao rádio: " + b + " em: 0.5, 64.0, 0.5",
                    run("/radio speaker add " + b + " 10 0 64 0 0 0 1").get(0));
            run("/radio speaker remove " + a + " 1");
            // With speaker 1 removed, a's next speaker is 3, so freed speaker ids are not handed
            // out again.
            assertEquals("Speaker adicionado com sucesso! ID: 3 ao rádio: " + a + " em: 0.5, 64.0, 0.5",
                    run("/radio speaker add " + a + " 10 0 64 0 0 0 1").get(0));
        } finally {
            run("/radio remove " + a);
            run("/radio remove " + b);
        }
    }

    @Test
    void removingAMissingRadioOrSpeakerFails() {
        int id = addRadio("a");
        try {
            // A radio with no speakers gets its own message instead of the per-id "not found"
            // answer.
            assertEquals(List.of("Nenhum speaker encontrado para este rádio."), run("/radio speaker remove " + id + " 1"));
            run("/radio speaker add " + id + " 10 0 64 0 0 0 1");
            assertEquals(List.of("Speaker não encontrado: 2"), run("/radio speaker remove " + id + " 2"));
            assertEquals(List.of("Speaker removido com sucesso! ID: 1 do rádio: " + id),
                    run("/radio speaker remove " + id + " 1"));
        } finally {
            run("/radio remove " + id);
        }
        // Once the radio is gone, both radio removal and speaker removal report the radio id as
        // missing.
        assertEquals(List.of("Rádio não encontrado: " + id), run("/radio remove " + id));
        assertEquals(List.of("Rádio não encontrado: " + id), run("/radio speaker remove " + id + " 1"));
    }
}
