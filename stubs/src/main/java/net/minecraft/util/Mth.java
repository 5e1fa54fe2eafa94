// Stand-in for Minecraft 1.21.1's Mth: only what this mod calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float sin(float radians) {
        return (float) Math.sin(radians);
    }

    /** Ceiling of a / b for b > 0 (rounds toward +infinity). */
    public static int positiveCeilDiv(int a, int b) {
        return -Math.floorDiv(-a, b);
    }
}
