/*
 * Declares the mod's blocks in a deferred block register under the "techcraftbrasilmod" namespace.
 * Each Supplier yields its block only after registration has run, so get() must not be called
 * earlier, for example in a static initializer. TCBItems and TCBBlocksEntity look these suppliers
 * up inside their own factories, which is why they resolve lazily.
 */
package br.com.mirolio.stuff.common.registries;

import br.com.mirolio.stuff.common.TankTier;
import br.com.mirolio.stuff.common.blocks.AtmBlock;
import br.com.mirolio.stuff.common.blocks.AuctionDisplayBlock;
import br.com.mirolio.stuff.common.blocks.AuctionManagerBlock;
import br.com.mirolio.stuff.common.blocks.RadioBlock;
import br.com.mirolio.stuff.common.blocks.TankBlock;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredRegister;

public class TCBBlocks {

	public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "techcraftbrasilmod");

	/**
	 * The same registry name, "atm", is used for the block item in TCBItems.
	 */
	public static final Supplier<Block> ATM_BLOCK = BLOCKS.register("atm", AtmBlock::new);
	public static final Supplier<Block> RADIO_BLOCK = BLOCKS.register("radio", RadioBlock::new);
	public static final Supplier<Block> AUCTION_MANAGER_BLOCK = BLOCKS.register("auction_manager", AuctionManagerBlock::new);
	public static final Supplier<Block> AUCTION_DISPLAY_BLOCK = BLOCKS.register("auction_display", () -> new AuctionDisplayBlock());

	/**
	 * The three tanks share TankBlock and differ only in strength and tier; strength(2.0f) sets
	 * both hardness and blast resistance to 2.0, and the next two tiers use 3.0 and 4.0.
	 */
	public static final Supplier<Block> BASIC_TANK = BLOCKS.register("tank_basic", () -> new TankBlock(BlockBehaviour.Properties.of().strength(2.0f), TankTier.BASIC));
	public static final Supplier<Block> ADVANCED_TANK = BLOCKS.register("tank_advanced", () -> new TankBlock(BlockBehaviour.Properties.of().strength(3.0f), TankTier.ADVANCED));
	public static final Supplier<Block> ELITE_TANK = BLOCKS.register("tank_elite", () -> new TankBlock(BlockBehaviour.Properties.of().strength(4.0f), TankTier.ELITE));
}
