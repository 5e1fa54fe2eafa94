/*
 * Registers the block entity types and binds each to the blocks that may host it. The factory
 * lambdas call get() on TCBBlocks suppliers, so the blocks must already be registered when these
 * run.
 */
package br.com.mirolio.stuff.common.registries;

import br.com.mirolio.stuff.common.blocks.tiles.AtmBlockEntity;
import br.com.mirolio.stuff.common.blocks.tiles.AuctionDisplayBlockEntity;
import br.com.mirolio.stuff.common.blocks.tiles.TankBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredRegister;

public class TCBBlocksEntity {

	public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "techcraftbrasilmod");

	/**
	 * One type serves all three tank tiers; a tank block left out of this list could not host a
	 * TankBlockEntity.
	 */
	public static final Supplier<BlockEntityType<TankBlockEntity>> TANK_BLOCK_ENTITY = BLOCK_ENTITIES.register("tank", () ->
			BlockEntityType.Builder.of(TankBlockEntity::new,
					TCBBlocks.BASIC_TANK.get(), TCBBlocks.ADVANCED_TANK.get(), TCBBlocks.ELITE_TANK.get()).build(null));

	public static final Supplier<BlockEntityType<AuctionDisplayBlockEntity>> AUCTION_DISPLAY_BLOCK_ENTITY = BLOCK_ENTITIES.register("auction_display", () ->
			BlockEntityType.Builder.of(AuctionDisplayBlockEntity::new, TCBBlocks.AUCTION_DISPLAY_BLOCK.get()).build(null));

	/**
	 * null is passed as the data fixer type, as it is for every type here.
	 */
	public static final Supplier<BlockEntityType<AtmBlockEntity>> ATM = BLOCK_ENTITIES.register("atm", () ->
			BlockEntityType.Builder.of(AtmBlockEntity::new, TCBBlocks.ATM_BLOCK.get()).build(null));
}
