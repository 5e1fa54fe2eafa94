// Stand-in for Minecraft 1.21.1's TooltipFlag: only what this mod calls.
package net.minecraft.world.item;

/** Whether tooltips show the advanced details (F3+H). */
public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;

    boolean isAdvanced();
}
