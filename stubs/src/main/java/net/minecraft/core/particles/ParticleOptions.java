// Stand-in for Minecraft 1.21.1's ParticleOptions: only what the stand-ins call.
package net.minecraft.core.particles;

/** What Level.addParticle takes. */
public interface ParticleOptions {
}
