// Stand-in for Minecraft 1.21.1's MobEffectInstance: only what this mod calls.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

/** An effect on an entity, with the ticks it has left. */
public class MobEffectInstance {
    public static final int INFINITE_DURATION = -1;

    private final Holder<MobEffect> effect;
    private int duration;
    private int amplifier;

    public MobEffectInstance(Holder<MobEffect> effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public Holder<MobEffect> getEffect() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isInfiniteDuration() {
        return duration == INFINITE_DURATION;
    }

    /** Counts one tick down; false once the effect has run out. */
    public boolean tick() {
        if (isInfiniteDuration()) {
            return true;
        }
        if (duration > 0) {
            duration--;
        }
        return duration > 0;
    }

    /** Takes a newly added instance of the same effect: the stronger or the longer one wins. */
    public boolean update(MobEffectInstance other) {
        if (other.amplifier > amplifier || (other.amplifier == amplifier && durationLess(duration, other.duration))) {
            this.amplifier = other.amplifier;
            this.duration = other.duration;
            return true;
        }
        return false;
    }

    private static boolean durationLess(int current, int added) {
        if (current == INFINITE_DURATION) {
            return false;
        }
        return added == INFINITE_DURATION || added > current;
    }

    @Override
    public String toString() {
        return effect.value() + " x " + (amplifier + 1) + ", Duration: " + (isInfiniteDuration() ? "infinite" : duration);
    }
}
