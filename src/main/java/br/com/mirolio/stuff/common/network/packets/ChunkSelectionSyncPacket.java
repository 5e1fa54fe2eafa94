/*
 * Defines a custom payload type under the chunk_selection_sync id. It is constructed from a map of
 * Integer keys to Long values, and its type() returns the shared TYPE constant.
 */
package br.com.mirolio.stuff.common.network.packets;

import java.util.HashMap;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public class ChunkSelectionSyncPacket implements CustomPacketPayload {
    /**
     * One static TYPE instance is shared by every packet of this class.
     */
    public static final Type<ChunkSelectionSyncPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("techcraftbrasilmod", "chunk_selection_sync")
    );

    public ChunkSelectionSyncPacket(HashMap<Integer, Long> selectedChunks) {
    }

    @NotNull
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final ChunkSelectionSyncPacket payload, final IPayloadContext ctx) {
    }
}
