// Stand-in for NeoForge 21.1's IClientFluidTypeExtensions: only what this mod calls.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;

/** How a fluid looks on the client: the vanilla fluids' still textures and water's blue tint. */
public interface IClientFluidTypeExtensions {

    static IClientFluidTypeExtensions of(Fluid fluid) {
        return new IClientFluidTypeExtensions() {
            @Override
            public ResourceLocation getStillTexture(FluidStack stack) {
                ResourceLocation id = fluid.getId();
                return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "block/" + id.getPath() + "_still");
            }

            @Override
            public int getTintColor(FluidStack stack) {
                return fluid == Fluids.WATER ? 0xFF3F76E4 : 0xFFFFFFFF;
            }
        };
    }

    ResourceLocation getStillTexture(FluidStack stack);

    int getTintColor(FluidStack stack);
}
