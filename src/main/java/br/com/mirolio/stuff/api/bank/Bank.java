/*
 * Routes bank operations from the game to a single replaceable BankRequestHandler, and lets that
 * side push account data back into a player's open BankMenu. submitRequest answers with a two-line
 * failure response when no handler is registered.
 */
package br.com.mirolio.stuff.api.bank;

import br.com.mirolio.stuff.common.MiroLioMod;
import br.com.mirolio.stuff.common.menus.BankMenu;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import net.minecraft.server.level.ServerPlayer;

public class Bank {

    /**
     * Keyed by request id. An entry is added on every dispatched request and removed once the
     * handler has answered or thrown.
     */
    private static final ConcurrentMap<UUID, PendingBankRequest> PENDING_REQUESTS = new ConcurrentHashMap<>();

    /**
     * Volatile, so a handler set or cleared on one thread is seen by the next submitRequest on
     * another thread. Setting a handler replaces the previous one.
     */
    private static volatile BankRequestHandler requestHandler;

    /**
     * Returns true only when the player is online and currently has a BankMenu open. In every
     * other case it logs a warning and returns false, and the data is not kept anywhere for later.
     */
    public static boolean setEconomyData(
            String playerName,
            UUID playerUUID,
            double balance,
            double bankBalance,
            String currencySymbol,
            List<BankTransaction> transactionHistory) {

        ServerPlayer player = MiroLioMod.getPlayer(playerUUID);
        if (player != null) {
            if (player.containerMenu instanceof BankMenu bankMenu) {
                MiroLioMod.LOGGER.info("Updating economy data for player: " + playerName);
                bankMenu.updateBankData(playerName, playerUUID, balance, bankBalance, currencySymbol, transactionHistory);
                return true;
            } else {
                MiroLioMod.LOGGER.warn("Player " + playerName + " does not have the BankMenu open.");
            }
        } else {
            MiroLioMod.LOGGER.warn("Player not found for UUID: " + playerUUID);
        }

        return false;
    }

    public static void setRequestHandler(BankRequestHandler handler) {
        requestHandler = handler;
    }

    public static void clearRequestHandler() {
        requestHandler = null;
    }

    public static BankResponse submitRequest(BankRequest request) {
        // The field is read once into a local, so a concurrent clearRequestHandler between the
        // null check and the call cannot leave the dispatch with null.
        BankRequestHandler handler = requestHandler;
        if (handler == null) {
            return new BankResponse(false,
                    "Nenhum manipulador de requisições",
                    "bancárias está registrado no momento.");
        }

        // Registered before dispatch, and removed when the dispatch ends.
        PENDING_REQUESTS.put(request.getRequestId(), new PendingBankRequest(request.getPlayerUUID(), request.getPlayerName()));

        // Any exception from the handler is logged with the request id and turned into a failure
        // response, so callers always get a BankResponse back.
        try {
            return handler.handle(request);
        } catch (Exception exception) {
            MiroLioMod.LOGGER.error("Error while dispatching bank request {}", request.getRequestId(), exception);
            return new BankResponse(false,
                    "Ocorreu um erro ao processar a requisição",
                    "bancária. Tente novamente mais tarde.");
        } finally {
            PENDING_REQUESTS.remove(request.getRequestId());
        }
    }


    private record PendingBankRequest(UUID playerUUID, String playerName) {
    }


}
