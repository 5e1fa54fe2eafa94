// Stand-in for Minecraft 1.21.1's Rarity: only what this mod calls.
package net.minecraft.world.item;

import net.minecraft.ChatFormatting;

/** How rare an item is; its name is shown in the rarity's colour. */
public enum Rarity {
    COMMON(ChatFormatting.WHITE),
    UNCOMMON(ChatFormatting.YELLOW),
    RARE(ChatFormatting.AQUA),
    EPIC(ChatFormatting.LIGHT_PURPLE);

    private final ChatFormatting color;

    Rarity(ChatFormatting color) {
        this.color = color;
    }

    public ChatFormatting color() {
        return color;
    }
}
