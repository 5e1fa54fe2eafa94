/*
 * Checks SeasonRendererManager against a local SeasonServer whose season name the test sets, with
 * the fetch address read from a system property. A single manager is built in boot and reused;
 * tests call updateSeason directly or advance Host ticks, then read the static current renderer or
 * the texture folders under textures/seasons/ drawn in one rendered frame. The static fields
 * currentRenderer and tickCounter are shared by all tests and set by reflection. After each test,
 * serverUp points the property back at the live server and clears the screen, so a test that
 * switched to the down address leaves nothing behind.
 */
package br.com.mirolio.stuff.client.renderer.seasons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.mirolio.stuff.client.gui.screens.CustomMainMenuScreen;

import de.keksuccino.fancymenu.customization.customgui.CustomGuiBaseScreen;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.gui.ModListScreen;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Host;
import standin.SeasonServer;

import testsupport.TestHost;

/** The season effects: the season the server names drawn after the eligible screens, fallbacks, the timed fetch. */
class SeasonRendererManagerTest {
    /**
     * The manager reads this property to find the season server; tests switch it between the live
     * server and downUrl.
     */
    private static final String URL_PROPERTY = "techcraftbrasilmod.seasonApiUrl";
    private static final SeasonServer SEASONS = TestHost.SEASONS;
    /** An address where no server listens: a season server that is down. */
    private static String downUrl;
    /** Made once, so that no other fetch of a manager being made runs beside the tests. */
    private static SeasonRendererManager manager;

    @BeforeAll
    static void boot() throws Exception {
        TestHost.boot();
        // Port 0 lets the system pick a free port; stopping the server at once leaves an address
        // that refuses connections.
        SeasonServer stopped = SeasonServer.start(0);
        downUrl = stopped.url();
        stopped.stop();
        // Cleared first so that awaitRenderer waits for this manager's own fetch rather than
        // passing on a renderer left in the static field.
        clearCurrentRenderer();
        SEASONS.setSeason("SUMMER");
        manager = new SeasonRendererManager();
        // The constructor's fetch completes off the calling thread, so the test polls until SUMMER
        // arrives.
        awaitRenderer(SeasonRendererManager.SUMMER_RENDERER);
    }

    @AfterEach
    void serverUp() {
        System.setProperty(URL_PROPERTY, SEASONS.url());
        Minecraft.getInstance().setScreen(null);
    }

    @Test
    void eachSeasonDrawsAfterEligibleScreensOnly() {
        // The folder under textures/seasons/ that each season's renderer draws from.
        Map<String, String> folders = Map.of("WINTER", "inverno", "SPRING", "primavera", "AUTUMN", "outono", "SUMMER", "verao");
        List<Screen> eligible = List.of(new TitleScreen(), new PauseScreen(true), new JoinMultiplayerScreen(null),
                new OptionsScreen(null, Minecraft.getInstance().options), new ModListScreen(null),
                new CustomGuiBaseScreen(Component.literal("Layout")), new SelectWorldScreen(null));
        // The custom main menu and a plain anonymous Screen must get no season textures.
        List<Screen> ineligible = List.of(new CustomMainMenuScreen(), new Screen(Component.literal("Outra")) {});
        for (String season : List.of("WINTER", "SPRING", "AUTUMN", "SUMMER")) {
            SEASONS.setSeason(season);
            // Results are checked right after updateSeason returns, so its fetch is finished by
            // then, unlike the constructor and tick paths, which are awaited.
            manager.updateSeason();
            for (Screen screen : eligible) {
                // Exactly one folder, the current season's, for every eligible screen.
                assertEquals(Set.of(folders.get(season)), seasonFolders(screen), season + " on " + screen.getTitle().getString());
            }
            for (Screen screen : ineligible) {
                assertEquals(Set.of(), seasonFolders(screen), season + " on " + screen.getTitle().getString());
            }
        }
    }

    @Test
    void serverDownOrUnknownNameKeepsThePreviousRendererAndSummerWhenNone() throws Exception {
        clearCurrentRenderer();
        System.setProperty(URL_PROPERTY, downUrl);
        // With no renderer set and the server unreachable, SUMMER is the fallback.
        manager.updateSeason();
        assertSame(SeasonRendererManager.SUMMER_RENDERER, SeasonRendererManager.getCurrentRenderer());

        clearCurrentRenderer();
        System.setProperty(URL_PROPERTY, SEASONS.url());
        // A name no season matches also falls back to SUMMER when no renderer is set.
        SEASONS.setSeason("MONSOON");
        manager.updateSeason();
        assertSame(SeasonRendererManager.SUMMER_RENDERER, SeasonRendererManager.getCurrentRenderer());

        SEASONS.setSeason("WINTER");
        // A second manager, used only to put WINTER in place as the previous renderer; waiting for
        // it keeps its fetch from racing the calls below.
        new SeasonRendererManager();
        awaitRenderer(SeasonRendererManager.WINTER_RENDERER);
        SEASONS.setSeason("winter");
        manager.updateSeason();
        // Whether the lower-case name is matched or ignored, WINTER remains, since it was already
        // current.
        assertSame(SeasonRendererManager.WINTER_RENDERER, SeasonRendererManager.getCurrentRenderer());
        SEASONS.setSeason("SPRING");
        System.setProperty(URL_PROPERTY, downUrl);
        // With a previous renderer the down server changes nothing, so the title screen still
        // draws from the WINTER folder instead of SUMMER.
        manager.updateSeason();
        assertSame(SeasonRendererManager.WINTER_RENDERER, SeasonRendererManager.getCurrentRenderer());
        assertEquals(Set.of("inverno"), seasonFolders(new TitleScreen()));
    }

    @Test
    void theRegisteredManagerFetchesAgainEvery36000Ticks() throws Exception {
        SEASONS.setSeason("AUTUMN");
        manager.updateSeason();
        awaitRenderer(SeasonRendererManager.AUTUMN_RENDERER);
        // Zeroed so that the tick counts line up: 35999 ticks must not start a fetch and the
        // 36000th must.
        setTickCounter(0);
        SEASONS.setSeason("WINTER");
        Host.tick(35999);
        // Gives any fetch started too early time to land before the check.
        Thread.sleep(200);
        assertSame(SeasonRendererManager.AUTUMN_RENDERER, SeasonRendererManager.getCurrentRenderer());
        Host.tick(1);
        awaitRenderer(SeasonRendererManager.WINTER_RENDERER);
    }

    /** A season server that takes the connection and never answers: the client does not wait for it. */
    @Test
    void theFetchDoesNotHoldTheClientThread() throws Exception {
        // The socket accepts connections on loopback but never writes a reply.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            System.setProperty(URL_PROPERTY, "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                    + silent.getLocalPort() + SeasonServer.PATH);
            long start = System.nanoTime();
            // Both the constructor's fetch and the one the 36000th tick starts go to the silent
            // socket; the test passes only if neither keeps the thread past two seconds.
            new SeasonRendererManager();
            setTickCounter(35999);
            Host.tick(1);
            assertTrue(System.nanoTime() - start < 2_000_000_000L, "the client waited for the season server");
        }
    }

    private static void awaitRenderer(SeasonRenderer expected) throws InterruptedException {
        // Polls every 10 ms and fails after about five seconds.
        for (int waited = 0; SeasonRendererManager.getCurrentRenderer() != expected; waited += 10) {
            assertTrue(waited < 5000, "the fetched season never arrived");
            Thread.sleep(10);
        }
    }

    /** The manager's tick count, lined up with the test. */
    private static void setTickCounter(int ticks) throws ReflectiveOperationException {
        // The field is static, so set takes null as its target.
        Field counter = SeasonRendererManager.class.getDeclaredField("tickCounter");
        counter.setAccessible(true);
        counter.set(null, ticks);
    }

    /** The season folders of the textures drawn in one frame of the screen. */
    private static Set<String> seasonFolders(Screen screen) {
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.setScreen(screen);
        Set<String> folders = new TreeSet<>();
        for (var texture : minecraft.renderFrame().drawnImages().keySet()) {
            String path = texture.getPath();
            if (path.startsWith("textures/seasons/")) {
                // A path such as textures/seasons/verao/x.png splits on "/" into textures,
                // seasons, verao, x.png, so index 2 is the season folder.
                folders.add(path.split("/")[2]);
            }
        }
        return folders;
    }

    /** The manager's renderer is static, and nothing public sets it back to none. */
    private static void clearCurrentRenderer() throws ReflectiveOperationException {
        Field current = SeasonRendererManager.class.getDeclaredField("currentRenderer");
        current.setAccessible(true);
        current.set(null, null);
    }
}
