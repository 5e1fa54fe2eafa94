// Stand-in for Minecraft 1.21.1's UseAnim: only what this mod calls.
package net.minecraft.world.item;

/** The arm animation while an item is in use. */
public enum UseAnim {
    NONE,
    EAT,
    DRINK
}
