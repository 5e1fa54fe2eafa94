/*
 * Registers the mod's menu types. IMenuTypeExtension.create lets the opening side attach an extra
 * buffer. Each factory here ignores that buffer and builds the menu from the window id and player
 * inventory only, so no block position or other state reaches the client menu that way.
 */
package br.com.mirolio.stuff.common.registries;

import br.com.mirolio.stuff.common.menus.AuctionMainMenu;
import br.com.mirolio.stuff.common.menus.AuctionMenu;
import br.com.mirolio.stuff.common.menus.AuctionStorageMenu;
import br.com.mirolio.stuff.common.menus.BankMenu;
import br.com.mirolio.stuff.common.menus.ChunkMapMenu;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredRegister;

public class TCBMenus {
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(Registries.MENU, "techcraftbrasilmod");

    /**
     * The data buffer is unused; the menu is built from the window id and inventory only.
     */
    public static final Supplier<MenuType<AuctionMenu>> AUCTION_MENU =
            MENU_TYPES.register("auction_menu", () -> IMenuTypeExtension.create(
                    (windowId, inventory, data) -> new AuctionMenu(windowId, inventory)
            ));

    public static final Supplier<MenuType<BankMenu>> BANK_MENU =
            MENU_TYPES.register("bank_menu", () -> IMenuTypeExtension.create(
                    (windowId, inventory, data) -> new BankMenu(windowId, inventory)
            ));

    /**
     * Builds the same AuctionMenu class as AUCTION_MENU, under a second registry name; the two
     * types differ only by id.
     */
    public static final Supplier<MenuType<AuctionMenu>> AUCTION_BID_MENU = MENU_TYPES.register("auction_bid_menu",
            () -> IMenuTypeExtension.create((windowId, inv, data) -> new AuctionMenu(windowId, inv))
    );

    public static final Supplier<MenuType<AuctionStorageMenu>> AUCTION_STORAGE_MENU = MENU_TYPES.register("auction_storage_menu",
            () -> IMenuTypeExtension.create((windowId, inv, data) -> new AuctionStorageMenu(windowId, inv))
    );

    public static final Supplier<MenuType<AuctionMainMenu>> AUCTION_MAIN_MENU = MENU_TYPES.register("auction_main_menu",
            () -> IMenuTypeExtension.create((windowId, inv, data) -> new AuctionMainMenu(windowId, inv))
    );

    /**
     * The data buffer is unused here as well, so a chunk map menu opened this way starts from the
     * inventory alone.
     */
    public static final Supplier<MenuType<ChunkMapMenu>> CHUNK_MAP_MENU =
            MENU_TYPES.register("chunk_map_menu", () -> IMenuTypeExtension.create(
                    (windowId, inventory, data) -> new ChunkMapMenu(windowId, inventory)
            ));
}
