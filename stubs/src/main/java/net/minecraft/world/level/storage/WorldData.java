// Stand-in for Minecraft 1.21.1's WorldData: only what this mod calls.
package net.minecraft.world.level.storage;

/** The saved world's settings; here only its name. */
public interface WorldData {
    String getLevelName();
}
