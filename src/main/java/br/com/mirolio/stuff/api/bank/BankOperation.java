/*
 * Kinds of bank request, each carrying the Portuguese label shown to players.
 */
package br.com.mirolio.stuff.api.bank;

public enum BankOperation {
    DEPOSIT("Depósito"),
    WITHDRAW("Saque"),
    TRANSFER("Transferência");

    private final String displayName;

    BankOperation(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return this.displayName;
    }
}
