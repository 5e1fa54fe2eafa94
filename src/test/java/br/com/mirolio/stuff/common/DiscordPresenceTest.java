/*
 * Checks the Discord rich presence set up during TestHost.boot: it finds the callback thread by
 * name, waits up to five seconds for ActivityManager to report a presence, then looks for each
 * expected field in its text. It then uses the Core pass counter to check that callbacks keep
 * running while the thread lives and stop after it is interrupted.
 */
package br.com.mirolio.stuff.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.jcm.discordgamesdk.ActivityManager;
import de.jcm.discordgamesdk.Core;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.TestHost;

/** The rich presence the mod hands the Discord client at load, and its callback thread. */
class DiscordPresenceTest {
    @BeforeAll
    static void boot() {
        TestHost.boot();
    }

    @Test
    void presenceIsShownAndCallbacksRunUntilTheThreadIsInterrupted() throws Exception {
        // orElseThrow fails the test if boot started no thread with this name.
        Thread thread = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().equals("Discord-RPC")).findFirst().orElseThrow();
        long deadline = System.currentTimeMillis() + 5000;
        while (ActivityManager.lastPresence() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        String presence = ActivityManager.lastPresence();
        assertNotNull(presence);
        for (String part : new String[] {"type=PLAYING", "details=\"SERVIDOR COM MODS\"", "state=\"Jogador\"",
                "largeImage=techcraft", "largeText=\"ExemploCraft, Seu servidor com MODS\"", "party=exemplocraft!",
                "joinSecret=JOIN_SECRET_PLACEHOLDER", "buttonsMode=BUTTONS",
                "buttons=[DISCORD -> https://server.example/discord, SITE -> https://server.example]"}) {
            assertTrue(presence.contains(part), part + " in " + presence);
        }

        // The pass count must grow over 200 ms while the thread runs.
        long passes = Core.callbackPasses();
        Thread.sleep(200);
        assertTrue(Core.callbackPasses() > passes, "callbacks keep running");
        // A daemon thread does not keep the JVM alive on exit.
        assertTrue(thread.isDaemon());
        thread.interrupt();
        thread.join(2000);
        assertFalse(thread.isAlive(), "the thread ends when interrupted");
        // Once the thread has ended, the count must stay still.
        passes = Core.callbackPasses();
        Thread.sleep(100);
        assertEquals(passes, Core.callbackPasses());
    }
}
