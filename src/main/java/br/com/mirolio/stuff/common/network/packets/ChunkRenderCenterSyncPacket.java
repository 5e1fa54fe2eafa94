/*
 * Defines a custom payload type under the chunk_render_center_sync id. Its public constructors all
 * lead to one private constructor that takes a presence flag and chunk coordinates.
 */
package br.com.mirolio.stuff.common.network.packets;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public class ChunkRenderCenterSyncPacket implements CustomPacketPayload {

    public static final Type<ChunkRenderCenterSyncPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("techcraftbrasilmod", "chunk_render_center_sync")
    );

    public ChunkRenderCenterSyncPacket(ChunkPos pos) {
        // A chunk position passes true plus its coordinates, so ChunkPos(3, -2) becomes (true, 3,
        // -2).
        this(true, pos.x, pos.z);
    }

    public ChunkRenderCenterSyncPacket() {
        this(false, 0, 0); // Valores padrão
    }

    private ChunkRenderCenterSyncPacket(boolean hasCenter, int x, int z) {
    }

    @NotNull
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final ChunkRenderCenterSyncPacket payload, final IPayloadContext ctx) {
    }
}
