// Stand-in for Minecraft 1.21.1's SoundManager: only what this mod calls.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;

/** Plays client sounds: each one played is printed as "[sound] <id>" and remembered. */
public class SoundManager {
    private final List<ResourceLocation> played = new ArrayList<>();

    public void play(SoundInstance sound) {
        played.add(sound.getLocation());
        System.out.println("[sound] " + sound.getLocation());
    }

    /** Stand-in: the ids of the sounds played so far, in order. */
    public List<ResourceLocation> playedSounds() {
        return Collections.unmodifiableList(played);
    }
}
