// Stand-in for Minecraft 1.21.1's Heightmap: only what this mod calls.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        /** The first y above the topmost non-air block of a column. */
        WORLD_SURFACE
    }
}
