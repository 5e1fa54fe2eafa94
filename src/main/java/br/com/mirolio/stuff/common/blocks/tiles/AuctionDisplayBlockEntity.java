/*
 * Holds one item stack shown by an auction display block and keeps clients in step with it.
 * setDisplayItem stores the stack, marks the entity changed and, on the server, sends a block
 * update. The client then gets getUpdatePacket's packet, built from getUpdateTag, and onDataPacket
 * passes its tag to loadAdditional. Disk saves through saveAdditional use the same "DisplayItem"
 * key, so network and disk share one format.
 */
package br.com.mirolio.stuff.common.blocks.tiles;

import br.com.mirolio.stuff.common.MiroLioMod;
import br.com.mirolio.stuff.common.registries.TCBBlocksEntity;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AuctionDisplayBlockEntity extends BlockEntity {
    /**
     * Starts as ItemStack.EMPTY; an empty stack means "no item" in saving, syncing and loading
     * alike.
     */
    private ItemStack stack = ItemStack.EMPTY;

    public AuctionDisplayBlockEntity(BlockPos pos, BlockState blockState) {
        super(TCBBlocksEntity.AUCTION_DISPLAY_BLOCK_ENTITY.get(), pos, blockState);
    }

    public ItemStack getDisplayItem() {
        return stack;
    }

    public void setDisplayItem(ItemStack stack) {
        MiroLioMod.LOGGER.info("Setting display item to {}", stack);
        this.stack = stack;
        // setChanged only marks the entity for saving; clients learn of the change through the
        // block update below.
        this.setChanged();

        System.out.println("Level: " + level);

        // Forcar atualizacao no cliente
        if (level != null && !level.isClientSide) {
            level.getBlockState(worldPosition);
            // UPDATE_ALL both notifies neighbours and sends the block to clients, which then read
            // getUpdatePacket.
            level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), Block.UPDATE_ALL);

            System.out.println("Block updated: " + worldPosition);
        }
    }

    @Override
    public @NotNull CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = super.getUpdateTag(registries);
        if (!stack.isEmpty()) {
            // Leaving the key out for an empty stack is what lets loadAdditional clear the display
            // on the client.
            tag.put("DisplayItem", stack.save(registries, new CompoundTag()));
        }
        MiroLioMod.LOGGER.info("[getUpdateTag " + (level.isClientSide ? "CLIENT" : "SERVER") + "] Tag DisplayItem: {}", tag.getCompound("DisplayItem"));
        return tag;
    }

    @Override
    public @Nullable ClientboundBlockEntityDataPacket getUpdatePacket() {
        MiroLioMod.LOGGER.info("[getUpdatePacket " + (level.isClientSide ? "CLIENT" : "SERVER") + "] Sending update packet for AuctionDisplayBlockEntity");
        // create takes its tag from getUpdateTag, so the item travels inside this packet.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains("DisplayItem")) {
            // A tag that fails to parse becomes ItemStack.EMPTY rather than throwing.
            stack = ItemStack.parse(registries, tag.getCompound("DisplayItem")).orElse(ItemStack.EMPTY);
            // level is still null while loading from disk
            MiroLioMod.LOGGER.info("[load " + (level != null && level.isClientSide ? "CLIENT" : "SERVER") + "] Loading display item: {}", stack);
        } else {
            // An empty stack writes no key, so an absent key clears the display.
            stack = ItemStack.EMPTY;
        }
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket pkt, HolderLookup.Provider registries) {
        MiroLioMod.LOGGER.info("[onDataPacket " + (level.isClientSide ? "CLIENT" : "SERVER") + "] Loading display item");
        // Reusing loadAdditional means a tag without "DisplayItem" clears the client's stack as
        // well. A packet whose tag is null throws here.
        this.loadAdditional(Objects.requireNonNull(pkt.getTag()), registries);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // The same key and format as getUpdateTag, so a saved block and a synced one load
        // identically.
        if (!stack.isEmpty()) {
            tag.put("DisplayItem", stack.save(registries, new CompoundTag()));
        }
    }

    /**
     * Fixed lines that do not depend on the stack; the "§" prefixes are formatting codes, so
     * "§f§l" is white bold.
     */
    public String[] getDisplayText() {
        return new String[]{
            "§aUltimo Lance",
            "§f§lR$ 700,00",
            "§aDado por",
            "§f§lJogadorExemplo"
        };
    }
}
