/*
 * Checks Menu.openInventory and Menu.getPlayerMenu for the host's one server player. Opening
 * finishes on a server tick and returns a future that holds the menu. With no server or an unknown
 * UUID, the future fails with a message instead. After each test the player's container is closed,
 * so every test starts from the player's own inventory.
 */
package br.com.mirolio.stuff.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.mirolio.stuff.common.menus.AuctionMenu;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Host;

import testsupport.TestHost;

/** The Menu API a server plugin uses to open the mod's menus for a player. */
class MenuTest {

    @BeforeAll
    static void boot() {
        TestHost.boot();
    }

    @AfterEach
    void closeMenu() {
        // Without this, a menu left open by one test would break the next test's null check.
        Host.serverPlayer().closeContainer();
    }

    @Test
    void openInventoryOpensTheMenuAndGetPlayerMenuReadsItBack() throws Exception {
        ServerPlayer player = Host.serverPlayer();
        // getPlayerMenu only returns menus that are GenericMenu, so the default inventory reads as
        // null.
        assertNull(Menu.getPlayerMenu(player.getUUID()), "the player's own inventory is no GenericMenu");

        CompletableFuture<AuctionMenu> opened = Menu.openInventory(AuctionMenu.class, player.getUUID());
        // The open happens on the server tick, so one tick must pass before the future holds the
        // menu.
        Host.tick(1);

        AuctionMenu menu = opened.get();
        assertSame(player.containerMenu, menu);
        assertSame(menu, Menu.getPlayerMenu(player.getUUID()));
    }

    @Test
    void openInventoryFailsWithNoServerAndForAnOfflinePlayer() {
        // Passing null makes the lifecycle hooks report no running server to the Menu API.
        ServerLifecycleHooks.handleServerAboutToStart(null);
        try {
            CompletableFuture<AuctionMenu> noServer = Menu.openInventory(AuctionMenu.class, Host.serverPlayer().getUUID());
            assertEquals("Server not running", failure(noServer).getMessage(), "fails at once, before any tick");
            assertNull(Menu.getPlayerMenu(Host.serverPlayer().getUUID()));
        } finally {
            // Restores the server even if an assertion fails, so later tests still have it.
            ServerLifecycleHooks.handleServerAboutToStart(Host.server());
        }

        UUID offline = UUID.randomUUID();
        CompletableFuture<AuctionMenu> nobody = Menu.openInventory(AuctionMenu.class, offline);
        // Unlike the no-server case, this failure only shows once the server tick has looked up
        // the player.
        Host.tick(1);
        assertEquals("Player not found", failure(nobody).getMessage());
        assertNull(Menu.getPlayerMenu(offline));
    }

    /**
     * Returns the exception the future failed with. It unwraps the ExecutionException from get,
     * and turns normal completion or interruption into a test failure.
     */
    private static Throwable failure(CompletableFuture<?> future) {
        assertTrue(future.isCompletedExceptionally());
        try {
            future.get();
            throw new AssertionError("completed normally");
        } catch (ExecutionException e) {
            return e.getCause();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
