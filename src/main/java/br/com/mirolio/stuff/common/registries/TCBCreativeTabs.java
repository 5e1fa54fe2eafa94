/*
 * Defines one creative tab with a search bar that lists the mod's block items and the technium
 * ingot. blockTabItems is passed as a method reference, so the item suppliers are resolved only
 * when the tab's contents are built, not when this class loads.
 */
package br.com.mirolio.stuff.common.registries;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.registries.DeferredRegister;

public class TCBCreativeTabs {

	public static DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "techcraftbrasilmod");

	/**
	 * The builder method runs when the register creates the tab, not at class load.
	 */
	public static final Supplier<CreativeModeTab> BLOCK_TAB = TABS.register("block_tab", TCBCreativeTabs::registerBlockTab);

	private static CreativeModeTab registerBlockTab() {
		return CreativeModeTab.builder()
				.title(Component.literal("Tab de Blocos"))
				.icon(() -> new ItemStack(Items.DIAMOND_BLOCK))
				.displayItems(TCBCreativeTabs::blockTabItems)
				.withSearchBar()
				.build();
	}

	/**
	 * Items appear in the order they are accepted here. Each get() needs item registration to be
	 * done, which holds by the time contents are built.
	 */
	private static void blockTabItems(CreativeModeTab.ItemDisplayParameters displayParameters, CreativeModeTab.Output output) {
		output.accept(TCBItems.ATM_ITEM.get());
		output.accept(TCBItems.RADIO_ITEM.get());
		output.accept(TCBItems.AUCTION_MANAGER_ITEM.get());
		output.accept(TCBItems.AUCTION_DISPLAY_ITEM.get());
		output.accept(TCBItems.TECHNIUM.get());
		output.accept(TCBItems.BASIC_TANK_ITEM.get());
		output.accept(TCBItems.ADVANCED_TANK_ITEM.get());
		output.accept(TCBItems.ELITE_TANK_ITEM.get());
	}
}
