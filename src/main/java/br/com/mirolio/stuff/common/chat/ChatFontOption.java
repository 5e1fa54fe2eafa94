package br.com.mirolio.stuff.common.chat;

import net.minecraft.resources.ResourceLocation;

/**
 * Representa uma fonte registrada ou customizada para mensagens do chat.
 */
public record ChatFontOption(int id, ResourceLocation font) {
}
