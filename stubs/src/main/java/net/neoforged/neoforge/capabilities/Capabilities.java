// Stand-in for NeoForge 21.1's Capabilities: only what this mod calls.
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public final class Capabilities {
    public static final class FluidHandler {
        /**
         * Only BLOCK here; NeoForge also has ENTITY and ITEM.
         */
        public static final BlockCapability<IFluidHandler, Direction> BLOCK =
                BlockCapability.createSided(ResourceLocation.fromNamespaceAndPath("neoforge", "fluid_handler"), IFluidHandler.class);
    }
}
