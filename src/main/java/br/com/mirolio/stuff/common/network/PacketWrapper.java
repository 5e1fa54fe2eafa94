package br.com.mirolio.stuff.common.network;

import br.com.mirolio.stuff.common.network.packets.SimpleResponsePacket;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Payload that carries its request ids across the wire. Every packet gets a new request id when
 * built, so the other side can answer it with the response constructor.
 */
public abstract class PacketWrapper extends SimpleResponsePacket implements CustomPacketPayload {

    protected PacketWrapper() {
        super();
        setRequestId(UUID.randomUUID());
    }

    protected PacketWrapper(UUID originalRequestId) {
        super(originalRequestId);
        setRequestId(UUID.randomUUID());
    }

    /**
     * Wire layout: the request id, the original request id (each a presence flag, then the UUID),
     * then whatever the inner codec writes. On decode the ids read here replace the ones the inner
     * codec's constructor gave, and isResponse follows the original request id.
     */
    public static <T extends PacketWrapper> StreamCodec<RegistryFriendlyByteBuf, T> wrap(StreamCodec<RegistryFriendlyByteBuf, T> codec) {
        return StreamCodec.of(
                (buf, packet) -> {
                    writeId(buf, packet.getRequestId());
                    writeId(buf, packet.getOriginalRequestId());
                    codec.encode(buf, packet);
                },
                buf -> {
                    UUID requestId = readId(buf);
                    UUID originalRequestId = readId(buf);
                    T packet = codec.decode(buf);
                    packet.setRequestId(requestId);
                    packet.setOriginalRequestId(originalRequestId);
                    return packet;
                }
        );
    }

    private static void writeId(RegistryFriendlyByteBuf buf, UUID id) {
        buf.writeBoolean(id != null);
        if (id != null) {
            buf.writeUUID(id);
        }
    }

    private static UUID readId(RegistryFriendlyByteBuf buf) {
        return buf.readBoolean() ? buf.readUUID() : null;
    }
}
