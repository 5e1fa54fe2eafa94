/*
 * Finds and opens server-side menus for players identified by UUID, using the server returned by
 * ServerLifecycleHooks. getPlayerMenu only inspects the menu a player already has open.
 * openInventory queues work on the server thread that builds a new menu of the requested
 * GenericMenu subclass by reflection, opens it for the player, and hands it back through a
 * CompletableFuture.
 */
package br.com.mirolio.stuff.api;

import br.com.mirolio.stuff.common.menus.GenericMenu;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class Menu {

    public static GenericMenu getPlayerMenu(UUID uuid) {
        final MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return null;
        }

        // Yields null when no online player has this UUID.
        ServerPlayer serverPlayer = server.getPlayerList().getPlayer(uuid);

        if (serverPlayer == null) {
            return null;
        }

        if (serverPlayer.containerMenu instanceof GenericMenu menu) {
            return menu;
        }

        return null;
    }

    /**
     * The future is returned before the queued task runs, and completes when it does. menuType
     * needs a public constructor taking (int, Inventory), because getConstructor sees only public
     * ones.
     */
    public static <T extends GenericMenu> CompletableFuture<T> openInventory(Class<T> menuType, UUID uuid) {
        CompletableFuture<T> completable = new CompletableFuture<>();
        final MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            server.execute(() -> {
                ServerPlayer serverPlayer = server.getPlayerList().getPlayer(uuid);
                if (serverPlayer == null) {
                    completable.completeExceptionally(new IllegalStateException("Player not found"));
                    return;
                }

                // The factory runs inside openMenu. A reflection failure first fails the future,
                // then rethrows so the menu is not opened.
                SimpleMenuProvider provider = new SimpleMenuProvider((id, inventory, player) -> {
                    try {
                        return menuType.getConstructor(int.class, Inventory.class).newInstance(id, inventory);
                    } catch (Exception e) {
                        completable.completeExceptionally(e);
                        throw new RuntimeException(e);
                    }
                }, Component.empty());

                serverPlayer.openMenu(provider);
                completable.complete(menuType.cast(serverPlayer.containerMenu));
            });
        } else {
            completable.completeExceptionally(new IllegalStateException("Server not running"));
        }
        return completable;
    }

}
