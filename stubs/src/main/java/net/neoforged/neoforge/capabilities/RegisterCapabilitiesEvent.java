// Stand-in for NeoForge 21.1's RegisterCapabilitiesEvent: only what this mod calls.
package net.neoforged.neoforge.capabilities;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Posted once on the mod bus by the loader; the registered providers serve Level.getCapability. */
public class RegisterCapabilitiesEvent extends Event implements IModBusEvent {
    public <T, C, BE extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> capability,
            BlockEntityType<BE> blockEntityType, ICapabilityProvider<? super BE, C, T> provider) {
        // The table is keyed by type, so the provider only ever receives entities of that type.
        @SuppressWarnings("unchecked")
        ICapabilityProvider<BlockEntity, C, T> widened = (ICapabilityProvider<BlockEntity, C, T>) provider;
        capability.addProvider(blockEntityType, widened);
    }
}
