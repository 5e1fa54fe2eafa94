package br.com.mirolio.stuff.common.network;

import br.com.mirolio.stuff.common.network.packets.BankActionRequestPacket;
import br.com.mirolio.stuff.common.network.packets.BankActionResponsePacket;
import br.com.mirolio.stuff.common.network.packets.BankDataPacket;
import br.com.mirolio.stuff.common.network.packets.SimpleMessagePacket;
import br.com.mirolio.stuff.common.network.packets.ToastPacket;
import br.com.mirolio.stuff.common.network.packets.audio.RadioAddPacket;
import br.com.mirolio.stuff.common.network.packets.audio.RadioRemovePacket;
import br.com.mirolio.stuff.common.network.packets.audio.RadioUpdatePacket;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Registers the mod's payloads and sends them. An instance goes on the mod event bus, since the
 * registration listener is an instance method.
 */
public class NetworkHandler {
    /**
     * Client and server must share this version, otherwise the connection is refused.
     */
    private static final String PROTOCOL_VERSION = "1";

    /**
     * Only payloads with a codec and a handler are registered; the chunk selection packets have
     * (empty) handlers but no codec yet.
     */
    @SubscribeEvent
    public void registerPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(PROTOCOL_VERSION);

        // Banco
        registrar.playToServer(BankActionRequestPacket.TYPE, BankActionRequestPacket.STREAM_CODEC, BankActionRequestPacket::handle);
        registrar.playToClient(BankActionResponsePacket.TYPE, BankActionResponsePacket.STREAM_CODEC, BankActionResponsePacket::handle);
        registrar.playToClient(BankDataPacket.TYPE, BankDataPacket.STREAM_BANK_CODEC, BankDataPacket::handle);

        // Mensagens
        registrar.playToClient(ToastPacket.TYPE, ToastPacket.STREAM_CODEC, ToastPacket::handle);
        registrar.playBidirectional(SimpleMessagePacket.TYPE, SimpleMessagePacket.STREAM_CODEC, SimpleMessagePacket::handle);

        // Rádios
        registrar.playToClient(RadioAddPacket.TYPE, RadioAddPacket.STREAM_CODEC, RadioAddPacket::handle);
        registrar.playToClient(RadioUpdatePacket.TYPE, RadioUpdatePacket.STREAM_CODEC, RadioUpdatePacket::handle);
        registrar.playToClient(RadioRemovePacket.TYPE, RadioRemovePacket.STREAM_CODEC, RadioRemovePacket::handle);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        PacketDistributor.sendToPlayer(player, payload);
    }

    public static void sendToAllPlayers(CustomPacketPayload payload) {
        PacketDistributor.sendToAllPlayers(payload);
    }

    public static void sendToServer(CustomPacketPayload payload) {
        PacketDistributor.sendToServer(payload);
    }
}
