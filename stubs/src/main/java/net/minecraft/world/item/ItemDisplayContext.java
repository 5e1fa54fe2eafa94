// Stand-in for Minecraft 1.21.1's ItemDisplayContext: only what this mod calls.
package net.minecraft.world.item;

/** Where an item is drawn, which picks the transform of its model. */
public enum ItemDisplayContext {
    NONE,
    GUI,
    GROUND,
    FIXED
}
