// Stand-in for Minecraft 1.21.1's MobEffectUtil: only what this mod calls.
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;

public final class MobEffectUtil {
    private MobEffectUtil() {
    }

    /**
     * The effect's time left as shown in tooltips: "m:ss", or "h:mm:ss" past an hour, after scaling the
     * ticks by durationFactor and counting ticksPerSecond ticks a second.
     */
    public static Component formatDuration(MobEffectInstance effect, float durationFactor, float ticksPerSecond) {
        if (effect.isInfiniteDuration()) {
            return Component.translatable("effect.duration.infinite");
        }
        int ticks = (int) Math.floor(effect.getDuration() * durationFactor);
        int totalSeconds = (int) Math.floor(ticks / ticksPerSecond);
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        String text = hours > 0
                ? String.format("%d:%02d:%02d", hours, minutes, seconds)
                : String.format("%d:%02d", minutes, seconds);
        return Component.literal(text);
    }
}
