// Stand-in for Minecraft 1.21.1's NarratableEntry: only what this mod calls.
package net.minecraft.client.gui.narration;

/** A screen element the narrator could read; narration itself is not run here. */
public interface NarratableEntry {
}
