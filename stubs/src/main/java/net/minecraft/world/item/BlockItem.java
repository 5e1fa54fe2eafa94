// Stand-in for Minecraft 1.21.1's BlockItem: only what this mod calls.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

/** The item form of a block (the level's standInPlace puts the block); its name is the block's. */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    @Override
    public String getDescriptionId() {
        return makeDescriptionId("block");
    }
}
