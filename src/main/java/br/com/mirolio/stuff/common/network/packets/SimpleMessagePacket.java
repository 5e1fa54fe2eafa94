/*
 * Defines a PacketWrapper payload that carries one text message. One constructor takes a plain
 * message, and the other also takes an earlier request's id. Its codec writes only the message
 * string and is handed to PacketWrapper.wrap, and handle logs the received text.
 */
package br.com.mirolio.stuff.common.network.packets;

import br.com.mirolio.stuff.common.MiroLioMod;
import br.com.mirolio.stuff.common.network.PacketWrapper;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Exemplo de pacote simples com mensagem de texto
 */
public class SimpleMessagePacket extends PacketWrapper {
    public static final Type<SimpleMessagePacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("techcraftbrasilmod", "simple_message"));

    public static final StreamCodec<RegistryFriendlyByteBuf, SimpleMessagePacket> STREAM_CODEC = PacketWrapper.wrap(
            StreamCodec.of(
                    (buf, packet) -> {
                        // Only the message is written here, and the decoder rebuilds the packet
                        // with the single-argument constructor.
                        ByteBufCodecs.STRING_UTF8.encode(buf, packet.message);
                    },
                    buf -> new SimpleMessagePacket(ByteBufCodecs.STRING_UTF8.decode(buf))
            )
    );

    private String message;

    public SimpleMessagePacket(String message) {
        super();
        this.message = message;
    }

    public SimpleMessagePacket(String message, UUID originalRequestId) {
        super(originalRequestId);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(PacketWrapper wrapper, IPayloadContext context) {
        // The cast throws ClassCastException if handle is given any other PacketWrapper type. The
        // log call runs directly on the calling thread, with no enqueueWork.
        SimpleMessagePacket packet = (SimpleMessagePacket) wrapper;
        MiroLioMod.LOGGER.info("Received SimpleMessagePacket: {}", packet.getMessage());
    }
}
