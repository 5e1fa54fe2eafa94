// Stand-in for Minecraft 1.21.1's SoundType: only what this mod calls.
package net.minecraft.world.level.block;

/** The sound set of a block, named by the material it sounds like. */
public class SoundType {
    public static final SoundType STONE = new SoundType("stone", 1.0F, 1.0F);
    public static final SoundType METAL = new SoundType("metal", 1.0F, 1.5F);

    private final String name;
    private final float volume;
    private final float pitch;

    public SoundType(String name, float volume, float pitch) {
        this.name = name;
        this.volume = volume;
        this.pitch = pitch;
    }

    @Override
    public String toString() {
        return name;
    }
}
