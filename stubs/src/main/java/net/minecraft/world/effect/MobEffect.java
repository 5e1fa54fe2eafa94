// Stand-in for Minecraft 1.21.1's MobEffect: only what this mod calls.
package net.minecraft.world.effect;

/** A kind of status effect, such as warmth or speed. */
public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private String descriptionId;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    /** Sets the translation key; set by whoever names the effect. */
    public MobEffect withDescriptionId(String descriptionId) {
        this.descriptionId = descriptionId;
        return this;
    }

    @Override
    public String toString() {
        return descriptionId != null ? descriptionId : category + " effect #" + Integer.toHexString(color);
    }
}
