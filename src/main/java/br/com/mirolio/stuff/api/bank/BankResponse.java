/*
 * Success flag plus the chat lines to show the player.
 */
package br.com.mirolio.stuff.api.bank;

import net.minecraft.network.chat.Component;

public class BankResponse {
    private final boolean success;
    private final Component[] messages;

    /**
     * Each string is wrapped with Component.literal into a new array of the same length.
     */
    public BankResponse(boolean success, String... messages) {
        this.success = success;
        this.messages = new Component[messages.length];
        for (int index = 0; index < messages.length; index++) {
            this.messages[index] = Component.literal(messages[index]);
        }
    }

    /**
     * Keeps the caller's array itself, so later changes to it show through getMessages.
     */
    public BankResponse(boolean success, Component... messages) {
        this.success = success;
        this.messages = messages;
    }

    public boolean isSuccess() {
        return success;
    }

    public Component[] getMessages() {
        return messages;
    }
}
