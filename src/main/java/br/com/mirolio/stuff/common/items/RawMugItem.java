/*
 * Declares a plain item whose only changed property is epic rarity.
 */
package br.com.mirolio.stuff.common.items;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class RawMugItem extends Item {
    public RawMugItem() {
        super(new Item.Properties()
                .rarity(Rarity.EPIC));
    }
}
