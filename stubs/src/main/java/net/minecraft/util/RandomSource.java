// Stand-in for Minecraft 1.21.1's RandomSource: only what this mod and the stand-ins call.
package net.minecraft.util;

import java.util.Random;

/** A source of random numbers (java.util.Random underneath). */
public interface RandomSource {
    float nextFloat();

    static RandomSource create() {
        Random random = new Random();
        return random::nextFloat;
    }
}
