package br.com.mirolio.stuff.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Host;

import testsupport.TestHost;

/** The window's title and icon after client setup, the icon read back from the real (hidden) GLFW window. */
class WindowBrandingTest {
    @BeforeAll
    static void boot() {
        TestHost.boot();
    }

    @Test
    void setupGivesTheTitleAndTheBlankIconAndEachTickSetsTheTitleAgain() {
        Window window = Minecraft.getInstance().getWindow();
        assertEquals("MiroLio 1.21.1", window.getTitle());
        assertEquals("16 x 16, blank", window.describeIcon());

        window.setTitle("Outro");
        Host.tick(1);
        assertEquals("MiroLio 1.21.1", window.getTitle());
    }
}
