// Stand-in for Minecraft 1.21.1's Util: only what this mod calls.
package net.minecraft;

import java.net.URI;
import java.util.Locale;

public final class Util {
    private Util() {
    }

    /** The operating system this runs on. */
    public static OS getPlatform() {
        String name = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
        if (name.contains("win")) {
            return OS.WINDOWS;
        }
        if (name.contains("mac")) {
            return OS.OSX;
        }
        if (name.contains("linux") || name.contains("unix")) {
            return OS.LINUX;
        }
        return OS.UNKNOWN;
    }

    public enum OS {
        LINUX,
        WINDOWS,
        OSX,
        UNKNOWN;

        /** No browser here: the address is printed where a player would see it open. */
        public void openUri(URI uri) {
            System.out.println("[open-uri] " + uri);
        }
    }
}
