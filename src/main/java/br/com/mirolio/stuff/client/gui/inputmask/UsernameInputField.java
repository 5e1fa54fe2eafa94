package br.com.mirolio.stuff.client.gui.inputmask;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

/**
 * Field for a player name: at most 16 characters, only letters, digits and '_', as Minecraft
 * names allow. Typed and pasted text that breaks the rule is refused.
 */
public class UsernameInputField extends EditBox {
    private static final int MAX_USERNAME_LENGTH = 16;

    public UsernameInputField(Font font, int x, int y, int width, int height) {
        super(font, x, y, width, height, Component.empty());
        this.setTextColor(0xFFFFFFFF);
        this.setMaxLength(MAX_USERNAME_LENGTH);
        this.setFilter(text -> text.matches("[A-Za-z0-9_]*"));
        this.setHint(Component.literal("Nome do jogador"));
    }
}
