// Stand-in for Minecraft 1.21.1's SoundEvents: only what this mod calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/** The vanilla sounds the mod plays. */
public class SoundEvents {
    public static final SoundEvent GENERIC_DRINK = create("entity.generic.drink");
    public static final Holder<SoundEvent> UI_BUTTON_CLICK = Holder.direct(create("ui.button.click"));
    public static final SoundEvent UI_TOAST_IN = create("ui.toast.in");
    public static final SoundEvent UI_TOAST_OUT = create("ui.toast.out");

    private static SoundEvent create(String path) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(path));
    }
}
