/*
 * Drives the custom main menu through the host's simulated mouse and reads back drawn text and
 * played sounds. Each test opens a fresh menu with the pointer at (0, 0), off every button, and
 * clears the screen afterwards. soundsDuring returns only the sounds added to the sound manager's
 * list while an action runs. The five buttons are hit at x 60 and at y 50, 80, 110, 140 and 170.
 */
package br.com.mirolio.stuff.client.gui.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import testsupport.TestHost;

/** The main menu: greeting, hover sound, and each button's sound and action (GUI 427 x 240: buttons at x 42-141). */
class CustomMainMenuScreenTest {
    private static final String WOOD_CLICK = "techcraftbrasilmod:custommenu_wood_click";
    private static final String CLICK = "techcraftbrasilmod:custommenu_click";

    private final Minecraft minecraft = Minecraft.getInstance();
    private CustomMainMenuScreen menu;

    @BeforeAll
    static void boot() {
        TestHost.boot();
    }

    @BeforeEach
    void open() {
        menu = new CustomMainMenuScreen();
        minecraft.setScreen(menu);
        // Starting off the buttons makes the first move onto one count as an entry.
        minecraft.moveMouse(0, 0);
    }

    @AfterEach
    void close() {
        minecraft.setScreen(null);
    }

    @Test
    void greetsThePlayerAndPlaysTheHoverSoundOncePerEntry() {
        GuiGraphics frame = minecraft.renderFrame();
        // On failure the message prints everything that was drawn.
        assertTrue(frame.drawnText().stream().anyMatch(text -> text.text().equals("Olá, Jogador")), frame.drawnText().toString());

        assertEquals(List.of(WOOD_CLICK), soundsDuring(() -> minecraft.moveMouse(60, 50)));
        // Moving within the same button and rendering again plays nothing, because the hover sound
        // only plays on entry.
        assertEquals(List.of(), soundsDuring(() -> {
            minecraft.moveMouse(100, 60);
            minecraft.renderFrame();
        }));
        assertEquals(List.of(WOOD_CLICK), soundsDuring(() -> minecraft.moveMouse(60, 80)), "onto the next button");
        // Leaving a button is silent, and re-entering it plays the sound again on the next line.
        assertEquals(List.of(), soundsDuring(() -> minecraft.moveMouse(200, 80)), "off the buttons");
        assertEquals(List.of(WOOD_CLICK), soundsDuring(() -> minecraft.moveMouse(60, 80)), "back onto it");
    }

    @Test
    void eachButtonPlaysItsSoundAndRunsItsAction() {
        assertClickSounds(CLICK, 60, 50);
        assertInstanceOf(JoinMultiplayerScreen.class, minecraft.screen);
        // The click replaced the screen, so a fresh menu is needed for the next button.
        open();
        assertClickSounds(CLICK, 60, 80);
        assertInstanceOf(SelectWorldScreen.class, minecraft.screen);
        open();
        assertClickSounds(CLICK, 60, 110);
        assertInstanceOf(OptionsScreen.class, minecraft.screen);
        // Closing the options screen returns to the very same menu instance.
        minecraft.screen.onClose();
        assertSame(menu, minecraft.screen, "options go back to the menu");

        open();
        // The host prints opened URIs to stdout, so stdout is captured and restored in the finally
        // block even if the click fails.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            assertClickSounds("techcraftbrasilmod:custommenu_successful_hit", 60, 140);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString(StandardCharsets.UTF_8).contains("[open-uri] https://store.example/"), printed.toString());
        // Opening the store link leaves the menu open.
        assertSame(menu, minecraft.screen);

        assertTrue(minecraft.isRunning());
        assertClickSounds("techcraftbrasilmod:custommenu_hit2", 60, 170);
        assertFalse(minecraft.isRunning(), "quit stops the game");
    }

    @Test
    void otherClicksDoNothing() {
        // A left click away from the buttons plays nothing.
        assertEquals(List.of(), soundsDuring(() -> minecraft.click(200, 50, 0)));
        // A right click still moves the pointer onto the button, so only the hover sound plays and
        // no action runs.
        assertEquals(List.of(WOOD_CLICK), soundsDuring(() -> minecraft.click(60, 50, 1)), "right button: hover only");
        assertSame(menu, minecraft.screen);
    }

    /** The pointer reaching the button plays the hover sound, then the click plays the button's own. */
    private void assertClickSounds(String sound, int x, int y) {
        // The click first moves the pointer, which gives the hover sound and then the button's own
        // sound.
        assertEquals(List.of(WOOD_CLICK, sound), soundsDuring(() -> minecraft.click(x, y, 0)));
    }

    private List<String> soundsDuring(Runnable action) {
        // Only sounds added after this count are returned.
        int before = minecraft.getSoundManager().playedSounds().size();
        action.run();
        List<ResourceLocation> played = minecraft.getSoundManager().playedSounds();
        return played.subList(before, played.size()).stream().map(ResourceLocation::toString).toList();
    }
}
