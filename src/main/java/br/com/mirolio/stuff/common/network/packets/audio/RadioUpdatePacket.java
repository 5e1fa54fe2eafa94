/*
 * Pushes changed radio data to the client radio manager. The payload is a single RadioData encoded
 * with its own stream codec, so its wire form matches the add and remove packets; only the TYPE id
 * tells them apart. handle queues the update on the main thread and skips it unless the flow is
 * clientbound.
 */
package br.com.mirolio.stuff.common.network.packets.audio;

import br.com.mirolio.stuff.api.audio.RadioData;
import br.com.mirolio.stuff.client.audio.ClientRadioManager;
import br.com.mirolio.stuff.common.MiroLioMod;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class RadioUpdatePacket implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<RadioUpdatePacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("techcraftbrasilmod", "radio_update"));
    /**
     * Same mapping as the other radio packets: the RadioData becomes a packet on decode and is
     * read back through the getter on encode.
     */
    public static final StreamCodec<ByteBuf, RadioUpdatePacket> STREAM_CODEC = RadioData.STREAM_CODEC.map(RadioUpdatePacket::new, RadioUpdatePacket::getRadioData);

    private final RadioData radioData;


    public RadioUpdatePacket(RadioData data) {
        this.radioData = data;
    }

    public RadioData getRadioData() {
        return this.radioData;
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(RadioUpdatePacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.flow().isClientbound()) {
                // A null manager means the update is skipped without any message.
                ClientRadioManager radioManager = MiroLioMod.initializeRadioManager();
                if (radioManager != null) {
                    radioManager.updateRadio(packet.getRadioData());
                }
            }
        });
    }
}
