// Stand-in for Minecraft 1.21.1's Options: only what this mod calls.
package net.minecraft.client;

/** The game's settings; none is read or changed by this mod. */
public class Options {
}
