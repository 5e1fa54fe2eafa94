/*
 * Sets the game window's title to a fixed string and its icon to a PNG read from classpath
 * resources. apply does both once; applyTitle alone can be called repeatedly. The icon is decoded
 * by STB into pixels, wrapped in a one-entry GLFW image buffer and passed to GLFW. A missing
 * resource, failed decode or read error leaves the current icon unchanged.
 */
package br.com.mirolio.stuff.client;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

import net.minecraft.client.Minecraft;

import org.lwjgl.BufferUtils;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWImage;
import org.lwjgl.stb.STBImage;

/**
 * Sets the client window title and the window icon.
 */
public final class WindowBranding {
    private static final String TITLE = "MiroLio 1.21.1";
    private static final String ICON_PATH = "/assets/techcraftbrasilmod/custommenu/server-icon.png";

    private WindowBranding() {
    }

    public static void apply() {
        applyTitle();
        applyIcon(Minecraft.getInstance().getWindow().getWindow());
    }

    public static void applyTitle() {
        Minecraft.getInstance().getWindow().setTitle(TITLE);
    }

    private static void applyIcon(long window) {
        try (InputStream stream = WindowBranding.class.getResourceAsStream(ICON_PATH)) {
            if (stream == null) {
                return;
            }

            byte[] bytes = stream.readAllBytes();
            ByteBuffer encoded = BufferUtils.createByteBuffer(bytes.length);
            encoded.put(bytes);
            encoded.flip();

            int[] width = new int[1];
            int[] height = new int[1];
            int[] channels = new int[1];
            // The last argument forces 4 channels, so pixels is always RGBA; channels receives the
            // file's own count.
            ByteBuffer pixels = STBImage.stbi_load_from_memory(encoded, width, height, channels, 4);
            if (pixels == null) {
                return;
            }

            try (GLFWImage.Buffer icons = GLFWImage.malloc(1)) {
                icons.position(0);
                icons.width(width[0]);
                icons.height(height[0]);
                icons.pixels(Objects.requireNonNull(pixels));
                GLFW.glfwSetWindowIcon(window, icons);
            } finally {
                // Frees the STB-allocated pixels even if setting the icon throws. GLFW copies the
                // image during the call, so freeing afterwards is allowed.
                STBImage.stbi_image_free(pixels);
            }
        } catch (IOException ignored) {
        }
    }
}
