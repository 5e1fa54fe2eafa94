package br.com.mirolio.stuff.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.LongBuffer;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.PointerBuffer;
import org.lwjgl.glfw.GLFWNativeX11;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;
import org.lwjgl.system.libffi.FFICIF;
import org.lwjgl.system.libffi.FFIType;
import org.lwjgl.system.libffi.LibFFI;
import org.lwjgl.system.linux.X11;

import standin.Host;

import testsupport.TestHost;

/** The window's title and icon, read back from the X11 window GLFW made (GLFW has no getter for either). */
class WindowBrandingTest {
    @BeforeAll
    static void boot() {
        TestHost.boot();
    }

    @Test
    void setupGivesTheTitleAndTheBlankIconAndEachTickSetsTheTitleAgain() {
        assertEquals("MiroLio 1.21.1", title());
        long[] icon = windowProperty("_NET_WM_ICON");
        long[] blank16 = new long[2 + 16 * 16];
        blank16[0] = 16;
        blank16[1] = 16;
        assertArrayEquals(blank16, icon, "16 x 16, every pixel transparent");

        Minecraft.getInstance().getWindow().setTitle("Outro");
        assertEquals("Outro", title());
        Host.tick(1);
        assertEquals("MiroLio 1.21.1", title());
    }

    private static String title() {
        long[] bytes = windowProperty("_NET_WM_NAME");
        byte[] text = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            text[i] = (byte) bytes[i];
        }
        return new String(text, StandardCharsets.UTF_8);
    }

    /** The items of a property of the game window (8-bit items as bytes, 32-bit ones as C longs), through Xlib. */
    private static long[] windowProperty(String name) {
        long display = GLFWNativeX11.glfwGetX11Display();
        long window = GLFWNativeX11.glfwGetX11Window(Minecraft.getInstance().getWindow().getWindow());
        FFIType p = LibFFI.ffi_type_pointer;
        FFIType ulong = LibFFI.ffi_type_ulong;
        FFIType sint = LibFFI.ffi_type_sint32;
        try (MemoryStack stack = MemoryStack.stackPush()) {
            long atom = call(stack, "XInternAtom", ulong, new FFIType[] {p, p, sint},
                    display, MemoryUtil.memAddress(stack.ASCII(name)), 0);
            LongBuffer type = stack.mallocLong(1);
            IntBuffer format = stack.mallocInt(1);
            LongBuffer count = stack.mallocLong(1);
            LongBuffer after = stack.mallocLong(1);
            PointerBuffer data = stack.mallocPointer(1);
            long status = call(stack, "XGetWindowProperty", sint,
                    new FFIType[] {p, ulong, ulong, LibFFI.ffi_type_slong, LibFFI.ffi_type_slong, sint, ulong, p, p, p, p, p},
                    display, window, atom, 0, 1 << 20, 0, 0, MemoryUtil.memAddress(type), MemoryUtil.memAddress(format),
                    MemoryUtil.memAddress(count), MemoryUtil.memAddress(after), MemoryUtil.memAddress(data));
            assertEquals(0, status, "XGetWindowProperty");
            long[] items = new long[(int) count.get(0)];
            long address = data.get(0);
            for (int i = 0; i < items.length; i++) {
                items[i] = format.get(0) == 32 ? MemoryUtil.memGetLong(address + 8L * i) : MemoryUtil.memGetByte(address + i) & 0xFF;
            }
            if (address != 0) {
                X11.nXFree(address);
            }
            return items;
        }
    }

    /** Calls an Xlib function through libffi (LWJGL binds neither XInternAtom nor XGetWindowProperty). */
    private static long call(MemoryStack stack, String function, FFIType returns, FFIType[] parameters, long... args) {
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
        assertEquals(LibFFI.FFI_OK, LibFFI.ffi_prep_cif(cif, LibFFI.FFI_DEFAULT_ABI, returns, types));
        ByteBuffer result = stack.malloc(8);
        LibFFI.ffi_call(cif, X11.getLibrary().getFunctionAddress(function), result, values);
        return returns == LibFFI.ffi_type_sint32 ? result.getInt(0) : result.getLong(0);
    }
}
