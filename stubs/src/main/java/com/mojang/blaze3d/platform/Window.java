// Stand-in for Minecraft 1.21.1's Window: only what this mod calls.
package com.mojang.blaze3d.platform;

import com.mojang.logging.LogUtils;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.slf4j.Logger;

/**
 * The game window: a real GLFW window, hidden and without a graphics context (it needs a display,
 * such as the virtual one of xvfb-run). The GUI is 427 x 240 scaled pixels.
 */
public final class Window {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final int GUI_WIDTH = 427;
    private static final int GUI_HEIGHT = 240;
    private static final int GUI_SCALE = 2;

    private final long handle;
    private String title = "";

    public Window(String title) {
        GLFWErrorCallback.createPrint(System.err).set();
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW could not start; is a display set (run under xvfb-run)?");
        }
        GLFW.glfwDefaultWindowHints();
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        handle = GLFW.glfwCreateWindow(GUI_WIDTH * GUI_SCALE, GUI_HEIGHT * GUI_SCALE, title, 0L, 0L);
        if (handle == 0L) {
            throw new IllegalStateException("GLFW could not create the window");
        }
        this.title = title;
    }

    /** The GLFW handle. */
    public long getWindow() {
        return handle;
    }

    /** Sets the window's title; a change is logged. */
    public void setTitle(String title) {
        if (!title.equals(this.title)) {
            LOGGER.info("Window title: {}", title);
        }
        GLFW.glfwSetWindowTitle(handle, title);
        this.title = title;
    }

    /** Stand-in: the title last set. */
    public String getTitle() {
        return title;
    }

    public int getGuiScaledWidth() {
        return GUI_WIDTH;
    }

    public int getGuiScaledHeight() {
        return GUI_HEIGHT;
    }
}
