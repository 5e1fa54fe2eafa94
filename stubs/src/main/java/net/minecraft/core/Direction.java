// Stand-in for Minecraft 1.21.1's Direction: only what this mod and the stand-ins call.
package net.minecraft.core;

import java.util.Locale;

/** The six faces of a block. */
public enum Direction {
    DOWN,
    UP,
    NORTH,
    SOUTH,
    WEST,
    EAST;

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }

    @Override
    public String toString() {
        return getName();
    }
}
