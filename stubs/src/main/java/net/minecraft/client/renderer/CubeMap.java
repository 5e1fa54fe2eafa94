// Stand-in for Minecraft 1.21.1's CubeMap: only what this mod calls.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/** The six panorama images under one base path (base_0.png to base_5.png). */
public class CubeMap {
    private final ResourceLocation base;

    public CubeMap(ResourceLocation base) {
        this.base = base;
    }

    public ResourceLocation base() {
        return base;
    }
}
