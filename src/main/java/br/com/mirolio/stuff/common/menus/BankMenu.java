package br.com.mirolio.stuff.common.menus;

import br.com.mirolio.stuff.api.bank.BankOperation;
import br.com.mirolio.stuff.api.bank.BankTransaction;
import br.com.mirolio.stuff.common.IRequest;
import br.com.mirolio.stuff.common.network.NetworkHandler;
import br.com.mirolio.stuff.common.network.packets.BankActionRequestPacket;
import br.com.mirolio.stuff.common.network.packets.BankDataPacket;
import br.com.mirolio.stuff.common.registries.TCBMenus;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/**
 * The bank session of one player, on both sides. The server copy receives the economy data from
 * Bank.setEconomyData and forwards it to the client copy; the client copy sends the operations and
 * waits for their answer, one request at a time.
 */
public class BankMenu extends GenericMenu {
    /**
     * pt-BR uses '.' for grouping and ',' for decimals: 1234.5 is shown as "1.234,50".
     */
    private static final DecimalFormat MONEY_FORMAT = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("pt", "BR")));

    private final Player player;
    private final List<IRequest> requestHandlers = new ArrayList<>();

    private String playerName = "";
    private UUID playerUUID;
    private double balance;
    private double bankBalance;
    private String currencySymbol = "";
    private List<BankTransaction> transactionHistory = new ArrayList<>();

    /**
     * Id of the request waiting for its answer; null when none is pending.
     */
    private UUID pendingRequestId;

    public BankMenu(int containerId, Inventory playerInventory) {
        super(TCBMenus.BANK_MENU.get(), containerId);
        this.player = playerInventory.player;
    }

    /**
     * On the server the same data is also sent to the menu's player, whose client menu then
     * shows it.
     */
    public void updateBankData(String playerName, UUID playerUUID, double balance, double bankBalance,
                               String currencySymbol, List<BankTransaction> transactionHistory) {
        this.playerName = playerName;
        this.playerUUID = playerUUID;
        this.balance = balance;
        this.bankBalance = bankBalance;
        this.currencySymbol = currencySymbol;
        this.transactionHistory = transactionHistory;

        if (player instanceof ServerPlayer serverPlayer) {
            NetworkHandler.sendToPlayer(serverPlayer, new BankDataPacket(playerName, playerUUID, balance, bankBalance, currencySymbol, transactionHistory));
        }
    }

    public void deposit(double amount) {
        sendRequest(BankOperation.DEPOSIT, amount, null);
    }

    public void withdraw(double amount) {
        sendRequest(BankOperation.WITHDRAW, amount, null);
    }

    public void transfer(double amount, String username) {
        sendRequest(BankOperation.TRANSFER, amount, username);
    }

    /**
     * Handlers are told in the order they were added: onRequest(id, operation, amount[, username])
     * when a request goes out, then onSuccess or onError(id, messages...) when its answer arrives.
     */
    private void sendRequest(BankOperation operation, double amount, String username) {
        UUID requestId = UUID.randomUUID();
        this.pendingRequestId = requestId;

        NetworkHandler.sendToServer(new BankActionRequestPacket(requestId, operation, amount, username));

        for (IRequest handler : List.copyOf(requestHandlers)) {
            if (username == null) {
                handler.onRequest(requestId, operation, amount);
            } else {
                handler.onRequest(requestId, operation, amount, username);
            }
        }
    }

    /**
     * An answer whose id is not the pending request is ignored.
     */
    public void finishRequest(UUID requestId, boolean success, Component... messages) {
        if (pendingRequestId == null || !pendingRequestId.equals(requestId)) {
            return;
        }
        this.pendingRequestId = null;

        for (IRequest handler : List.copyOf(requestHandlers)) {
            if (success) {
                handler.onSuccess(requestId, (Object[]) messages);
            } else {
                handler.onError(requestId, (Object[]) messages);
            }
        }
    }

    public boolean isAwaitingResponse() {
        return pendingRequestId != null;
    }

    public void addRequestHandler(IRequest handler) {
        requestHandlers.add(handler);
    }

    /**
     * Symbol, a space and the pt-BR amount, e.g. "R$ 1.234,56".
     */
    public String moneyFormat(double amount) {
        return currencySymbol + " " + MONEY_FORMAT.format(amount);
    }

    public String getPlayerName() {
        return playerName;
    }

    public double getBalance() {
        return balance;
    }

    public double getBankBalance() {
        return bankBalance;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public List<BankTransaction> getTransactionHistory() {
        return transactionHistory;
    }
}
