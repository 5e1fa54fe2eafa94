/*
 * Registers the mod's items: one BlockItem for each block in TCBBlocks, the technium ingot and
 * four mug items. Each BlockItem factory calls get() on the matching block supplier, so blocks
 * must be registered before these factories run. Items are registered in the order they are
 * declared here, which the mug entries rely on.
 */
package br.com.mirolio.stuff.common.registries;

import br.com.mirolio.stuff.common.items.BakedMugItem;
import br.com.mirolio.stuff.common.items.LongMugItem;
import br.com.mirolio.stuff.common.items.RawMugItem;
import br.com.mirolio.stuff.common.items.ShortMugItem;
import br.com.mirolio.stuff.common.items.TechniumItem;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredRegister;

public class TCBItems {

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "techcraftbrasilmod");

    /**
     * Block items reuse the block's registry name, for example "radio", so the item and the block
     * share one id.
     */
    public static final Supplier<BlockItem> RADIO_ITEM = ITEMS.register("radio", () -> new BlockItem(TCBBlocks.RADIO_BLOCK.get(), new Item.Properties()));
    public static final Supplier<BlockItem> ATM_ITEM = ITEMS.register("atm", () -> new BlockItem(TCBBlocks.ATM_BLOCK.get(), new Item.Properties()));
    public static final Supplier<BlockItem> AUCTION_MANAGER_ITEM = ITEMS.register("auction_manager", () -> new BlockItem(TCBBlocks.AUCTION_MANAGER_BLOCK.get(), new Item.Properties()));
    /**
     * The registry name "technium_ingot" differs from the field name TECHNIUM.
     */
    public static final Supplier<Item> TECHNIUM = ITEMS.register("technium_ingot", () -> new TechniumItem());
    public static final Supplier<BlockItem> AUCTION_DISPLAY_ITEM = ITEMS.register("auction_display", () -> new BlockItem(TCBBlocks.AUCTION_DISPLAY_BLOCK.get(), new Item.Properties()));

    /**
     * These three create BlockItem but are declared as Supplier<Item>, unlike the block items
     * above, so code that needs a BlockItem must cast.
     */
    public static final Supplier<Item> BASIC_TANK_ITEM = ITEMS.register("tank_basic",() -> new BlockItem(TCBBlocks.BASIC_TANK.get(), new Item.Properties()));
    public static final Supplier<Item> ADVANCED_TANK_ITEM = ITEMS.register("tank_advanced", () -> new BlockItem(TCBBlocks.ADVANCED_TANK.get(), new Item.Properties()));
    public static final Supplier<Item> ELITE_TANK_ITEM = ITEMS.register("tank_elite", () -> new BlockItem(TCBBlocks.ELITE_TANK.get(), new Item.Properties()));

    /**
     * The mugs are not listed in the creative tab. LongMugItem reads RAW_MUG in its constructor,
     * so the raw mug is registered before it.
     */
    public static final Supplier<Item> RAW_MUG = ITEMS.register("raw_mug", () -> new RawMugItem());
    public static final Supplier<Item> BAKED_MUG = ITEMS.register("baked_mug", () -> new BakedMugItem());
    public static final Supplier<Item> SHORT_MUG = ITEMS.register("short_mug", () -> new ShortMugItem());
    public static final Supplier<Item> LONG_MUG = ITEMS.register("long_mug", () -> new LongMugItem());
}
