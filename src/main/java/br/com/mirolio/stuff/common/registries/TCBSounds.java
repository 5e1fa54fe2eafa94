/*
 * Registers the mod's sound events, each as a variable-range event whose id uses the
 * "techcraftbrasilmod" namespace and the same name as its registry entry. The register helper
 * builds most of them; ATM_NUMPAD_CLICK is written out inline with the same result. Holders
 * resolve only after registration has run.
 */
package br.com.mirolio.stuff.common.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class TCBSounds {
	public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
			DeferredRegister.create(Registries.SOUND_EVENT, "techcraftbrasilmod");

	/**
	 * Equivalent to register("atm_numpad_click"); the event id and the registry name match.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> ATM_NUMPAD_CLICK =
			SOUND_EVENTS.register("atm_numpad_click", () ->
					SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("techcraftbrasilmod", "atm_numpad_click")));

	public static final DeferredHolder<SoundEvent, SoundEvent> CUSTOM_MENU_CLICK =
			register("custommenu_click");

	public static final DeferredHolder<SoundEvent, SoundEvent> CUSTOM_MENU_WOOD_CLICK =
			register("custommenu_wood_click");

	public static final DeferredHolder<SoundEvent, SoundEvent> CUSTOM_MENU_SUCCESSFUL_HIT =
			register("custommenu_successful_hit");

	public static final DeferredHolder<SoundEvent, SoundEvent> CUSTOM_MENU_HIT2 =
			register("custommenu_hit2");

	public static final DeferredHolder<SoundEvent, SoundEvent> EQUIPE_PEDIDO_AJUDA =
			register("equipe_pedido_ajuda");

	public static final DeferredHolder<SoundEvent, SoundEvent> EQUIPE_TICKET_ABERTO =
			register("equipe_ticket_aberto");

	public static final DeferredHolder<SoundEvent, SoundEvent> NOVO_VIP =
			register("novo_vip");

	/**
	 * Captures name in the factory so the event id always equals the registry name. Variable range
	 * means the distance a sound can be heard grows with the volume it is played at.
	 */
	private static DeferredHolder<SoundEvent, SoundEvent> register(String name) {
		return SOUND_EVENTS.register(name, () ->
				SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("techcraftbrasilmod", name)));
	}
}
