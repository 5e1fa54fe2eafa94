package testsupport;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import standin.Host;
import standin.SeasonServer;

/**
 * Shared by the tests: the one host of the test JVM (booted on first use, then reused), a line
 * typed by the player, and what the client shows.
 */
public final class TestHost {
    /** The stand-in season server on 127.0.0.1; the mod's season URL points at it before the mod loads. */
    public static final SeasonServer SEASONS = startSeasons();

    private TestHost() {
    }

    private static SeasonServer startSeasons() {
        try {
            SeasonServer seasons = SeasonServer.start(0);
            System.setProperty("techcraftbrasilmod.seasonApiUrl", seasons.url());
            return seasons;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Loads the mod once per JVM; later calls do nothing. */
    public static void boot() {
        Host.boot();
    }

    /** Runs "/..." as the player (an operator) and returns the chat lines it printed, as text. */
    public static List<String> command(String line) {
        boot();
        int before = Minecraft.getInstance().receivedChat().size();
        Host.server().getCommands().performPrefixedCommand(Host.serverPlayer().createCommandSourceStack(), line);
        return chatSince(before);
    }

    /** The client's chat lines from index `from` on, as text. */
    public static List<String> chatSince(int from) {
        List<Component> chat = Minecraft.getInstance().receivedChat();
        return chat.subList(from, chat.size()).stream().map(Component::getString).toList();
    }

    /** The last n chat lines (fewer if there are fewer), as text. */
    public static List<String> lastChat(int n) {
        int size = Minecraft.getInstance().receivedChat().size();
        return chatSince(Math.max(0, size - n));
    }

    /** What the example does after each action: n ticks of both sides, then a client frame. */
    public static void step(int n) {
        boot();
        Host.tick(n);
        Minecraft.getInstance().renderFrame();
    }

    /** The open screen's text, block entities and toasts, as the example's `screen` prints them. */
    public static List<String> screen() {
        boot();
        return Minecraft.getInstance().describeScreen();
    }
}
