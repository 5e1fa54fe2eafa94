/*
 * Defines a custom payload type under the chunk_selection_update id that holds a set of Long
 * values passed in at construction.
 */
package br.com.mirolio.stuff.common.network.packets;

import java.util.Set;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public class ChunkSelectionUpdatePacket implements CustomPacketPayload {
    public static final Type<ChunkSelectionUpdatePacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("techcraftbrasilmod", "chunk_selection_update")
    );

    /**
     * Holds the caller's set by reference, so later changes to that set show through this packet.
     */
    private final Set<Long> selectedChunks;

    public ChunkSelectionUpdatePacket(Set<Long> selectedChunks) {
        this.selectedChunks = selectedChunks;
    }

    @NotNull
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final ChunkSelectionUpdatePacket payload, final IPayloadContext ctx) {
    }
}
