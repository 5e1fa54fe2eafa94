// Stand-in for another mod's TANEffects (Tough As Nails' effect holders): only what this mod calls.
package toughasnails.api.potion;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class TANEffects {
    /** Keeps the body warm; the long mug grants it. */
    public static final Holder<MobEffect> INTERNAL_WARMTH = Holder.direct(
            new MobEffect(MobEffectCategory.BENEFICIAL, 0xF25C2A) { }.withDescriptionId("effect.toughasnails.internal_warmth"));
}
