/*
 * Immutable description of one bank operation, identified by requestId and tagged with the acting
 * player. The amount and an optional target player name are used for transfers.
 */
package br.com.mirolio.stuff.api.bank;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class BankRequest {
    private final UUID requestId;
    private final String playerName;
    private final UUID playerUUID;
    private final BankOperation operation;
    private final double amount;
    private final String targetUsername;

    public BankRequest(UUID requestId, String playerName, UUID playerUUID, BankOperation operation, double amount, @Nullable String targetUsername) {
        this.requestId = requestId;
        this.playerName = playerName;
        this.playerUUID = playerUUID;
        this.operation = operation;
        this.amount = amount;
        // Null is stored as an empty string, so getTargetUsername never returns null. For example,
        // null becomes "" and hasTargetUsername then gives false.
        this.targetUsername = targetUsername == null ? "" : targetUsername;
    }

    public UUID getRequestId() {
        return requestId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public UUID getPlayerUUID() {
        return playerUUID;
    }

    public BankOperation getOperation() {
        return operation;
    }

    public double getAmount() {
        return amount;
    }

    public String getTargetUsername() {
        return targetUsername;
    }

    /**
     * Whitespace-only names such as "  " also count as having no target.
     */
    public boolean hasTargetUsername() {
        return !targetUsername.isBlank();
    }
}
