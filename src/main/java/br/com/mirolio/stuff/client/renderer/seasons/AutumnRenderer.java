/*
 * Spring's falling-leaf effect reused with three autumn leaf textures in place of the spring set.
 */
package br.com.mirolio.stuff.client.renderer.seasons;

import net.minecraft.resources.ResourceLocation;

public class AutumnRenderer extends SpringRenderer{
    public AutumnRenderer() {
        super();
        // Swapping the array after super() still takes effect, since leaves are only built during
        // render and each one picks from this array then.
        leafTextures = new ResourceLocation[]{
                ResourceLocation.tryParse("techcraftbrasilmod:textures/seasons/outono/f1.png"),
                ResourceLocation.tryParse("techcraftbrasilmod:textures/seasons/outono/f2.png"),
                ResourceLocation.tryParse("techcraftbrasilmod:textures/seasons/outono/f3.png"),
        };
    }
}
