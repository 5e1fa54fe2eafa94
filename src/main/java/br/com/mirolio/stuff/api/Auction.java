/*
 * Reads and writes the item shown by an auction display block at a block position in a named
 * level. Both methods resolve the level by name through MiroLioMod and act only when the block
 * entity there is an AuctionDisplayBlockEntity. Otherwise they fall back to ItemStack.EMPTY or do
 * nothing.
 */
package br.com.mirolio.stuff.api;

import br.com.mirolio.stuff.common.MiroLioMod;
import br.com.mirolio.stuff.common.blocks.tiles.AuctionDisplayBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class Auction {

    public static ItemStack getDisplayItemFromPosition(int x, int y, int z, String world) {
        Level level = MiroLioMod.getLevel(world);

        if (level == null) {
            return ItemStack.EMPTY;
        }

        BlockEntity blockEntity = level.getBlockEntity(new BlockPos(x, y, z));
        if (blockEntity instanceof AuctionDisplayBlockEntity auction) {
            return auction.getDisplayItem();
        }

        return ItemStack.EMPTY;
    }

    /**
     * Nothing is reported back: a missing level, or a block that is not a display, leaves the
     * stack unstored without any error.
     */
    public static void setDisplayItemFromPosition(int x, int y, int z, String world, ItemStack stack) {
        Level level = MiroLioMod.getLevel(world);

        if (level == null) {
            return;
        }

        BlockEntity blockEntity = level.getBlockEntity(new BlockPos(x, y, z));
        if (blockEntity instanceof AuctionDisplayBlockEntity auction) {
            auction.setDisplayItem(stack);
        }
    }

}
