package br.com.mirolio.stuff.common.items;

import net.minecraft.world.item.Item;

/**
 * Technium ingot: a plain crafting material with no use behaviour of its own.
 */
public class TechniumItem extends Item {
    public TechniumItem() {
        super(new Item.Properties());
    }
}
