// Stand-in for Minecraft 1.21.1's RenderSystem: only what this mod calls.
package com.mojang.blaze3d.systems;

/** Graphics state switches; nothing is drawn here, so they are accepted and do nothing. */
public class RenderSystem {
    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }
}
