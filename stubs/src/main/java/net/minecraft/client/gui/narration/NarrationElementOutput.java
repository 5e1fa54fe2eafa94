// Stand-in for Minecraft 1.21.1's NarrationElementOutput: only what this mod calls.
package net.minecraft.client.gui.narration;

/** Where a widget would put its narration; narration itself is not run here. */
public interface NarrationElementOutput {
}
