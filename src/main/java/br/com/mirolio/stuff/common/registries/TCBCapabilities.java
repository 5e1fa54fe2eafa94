/*
 * Exposes each tank block entity's tank as its block fluid handler capability.
 */
package br.com.mirolio.stuff.common.registries;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

public class TCBCapabilities {

	/**
	 * Not static, so it runs only if an instance of this class is registered on the event bus.
	 */
	@SubscribeEvent
	public void registerCapabilities(RegisterCapabilitiesEvent event) {
		System.out.println("Registrando capacidades do mod MiroLio...");
		// The side argument is ignored, so every face returns the same tank.
		event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, TCBBlocksEntity.TANK_BLOCK_ENTITY.get(), (tankBlockEntity, side) -> tankBlockEntity.getTank());
	}
}
