// Stand-in for Minecraft 1.21.1's Window: only what this mod calls.
package com.mojang.blaze3d.platform;

import com.mojang.logging.LogUtils;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.LongBuffer;

import org.lwjgl.PointerBuffer;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.glfw.GLFWNativeX11;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;
import org.lwjgl.system.libffi.FFICIF;
import org.lwjgl.system.libffi.FFIType;
import org.lwjgl.system.libffi.LibFFI;
import org.lwjgl.system.linux.X11;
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

    /**
     * Stand-in: the icon the window really carries, read back from its X11 window (_NET_WM_ICON;
     * GLFW has no getter): "none", or "W x H" followed by ", blank" when every pixel is transparent.
     */
    public String describeIcon() {
        if (GLFW.glfwGetPlatform() != GLFW.GLFW_PLATFORM_X11) {
            return "unknown (not X11)";
        }
        long display = GLFWNativeX11.glfwGetX11Display();
        FFIType p = LibFFI.ffi_type_pointer;
        FFIType ulong = LibFFI.ffi_type_ulong;
        FFIType sint = LibFFI.ffi_type_sint32;
        try (MemoryStack stack = MemoryStack.stackPush()) {
            long atom = callX11(stack, "XInternAtom", ulong, new FFIType[] {p, p, sint},
                    display, MemoryUtil.memAddress(stack.ASCII("_NET_WM_ICON")), 0);
            LongBuffer type = stack.mallocLong(1);
            IntBuffer format = stack.mallocInt(1);
            LongBuffer count = stack.mallocLong(1);
            LongBuffer after = stack.mallocLong(1);
            PointerBuffer data = stack.mallocPointer(1);
            // XGetWindowProperty(display, window, atom, offset, length, delete, AnyPropertyType, ...returns)
            long status = callX11(stack, "XGetWindowProperty", sint,
                    new FFIType[] {p, ulong, ulong, LibFFI.ffi_type_slong, LibFFI.ffi_type_slong, sint, ulong, p, p, p, p, p},
                    display, GLFWNativeX11.glfwGetX11Window(handle), atom, 0, 1 << 20, 0, 0,
                    MemoryUtil.memAddress(type), MemoryUtil.memAddress(format), MemoryUtil.memAddress(count),
                    MemoryUtil.memAddress(after), MemoryUtil.memAddress(data));
            long items = data.get(0);
            try {
                // 32-bit items come as C longs: width, height, then one ARGB pixel each.
                if (status != 0 || items == 0 || format.get(0) != 32 || count.get(0) < 2) {
                    return "none";
                }
                long width = MemoryUtil.memGetLong(items);
                long height = MemoryUtil.memGetLong(items + 8);
                boolean blank = true;
                for (long i = 2; i < Math.min(count.get(0), 2 + width * height); i++) {
                    blank &= (MemoryUtil.memGetLong(items + 8 * i) >>> 24 & 0xFF) == 0;
                }
                return width + " x " + height + (blank ? ", blank" : "");
            } finally {
                if (items != 0) {
                    X11.nXFree(items);
                }
            }
        }
    }

    /** Calls an Xlib function through libffi (LWJGL binds neither XInternAtom nor XGetWindowProperty). */
    private static long callX11(MemoryStack stack, String function, FFIType returns, FFIType[] parameters, long... args) {
        FFICIF cif = FFICIF.malloc(stack);
        PointerBuffer types = stack.mallocPointer(parameters.length);
        PointerBuffer values = stack.mallocPointer(parameters.length);
        for (int i = 0; i < parameters.length; i++) {
            types.put(i, parameters[i]);
            ByteBuffer value = stack.malloc(8);
            if (parameters[i] == LibFFI.ffi_type_sint32) {
                value.putInt(0, (int) args[i]);
            } else {
                value.putLong(0, args[i]);
            }
            values.put(i, MemoryUtil.memAddress(value));
        }
        if (LibFFI.ffi_prep_cif(cif, LibFFI.FFI_DEFAULT_ABI, returns, types) != LibFFI.FFI_OK) {
            throw new IllegalStateException("libffi cannot call " + function);
        }
        ByteBuffer result = stack.malloc(8);
        LibFFI.ffi_call(cif, X11.getLibrary().getFunctionAddress(function), result, values);
        return returns == LibFFI.ffi_type_sint32 ? result.getInt(0) : result.getLong(0);
    }

    public int getGuiScaledWidth() {
        return GUI_WIDTH;
    }

    public int getGuiScaledHeight() {
        return GUI_HEIGHT;
    }
}
