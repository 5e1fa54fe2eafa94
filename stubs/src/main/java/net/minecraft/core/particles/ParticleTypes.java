// Stand-in for Minecraft 1.21.1's ParticleTypes: only what this mod calls.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    public static final SimpleParticleType FALLING_DRIPSTONE_WATER =
            new SimpleParticleType(ResourceLocation.withDefaultNamespace("falling_dripstone_water"));

    private ParticleTypes() {
    }
}
