// Stand-in for Minecraft 1.21.1's SimpleParticleType: only what this mod calls.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

/** A particle with no options, named by its id. */
public class SimpleParticleType implements ParticleOptions {
    private final ResourceLocation id;

    public SimpleParticleType(ResourceLocation id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
