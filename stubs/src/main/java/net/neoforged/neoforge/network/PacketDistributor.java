// Stand-in for NeoForge 21.1's PacketDistributor: only what this mod calls.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import standin.PayloadChannel;

/**
 * Sends payloads between the server and the client. Each payload is encoded with its registered
 * StreamCodec and decoded again right away, then handed to its handler on the next host tick.
 */
public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        PayloadChannel.sendToServer(payload);
        for (CustomPacketPayload other : payloads) {
            PayloadChannel.sendToServer(other);
        }
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        PayloadChannel.sendToClient(player, payload);
        for (CustomPacketPayload other : payloads) {
            PayloadChannel.sendToClient(player, other);
        }
    }

    public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            throw new IllegalStateException("Cannot send to all players without a running server");
        }
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            sendToPlayer(player, payload, payloads);
        }
    }
}
