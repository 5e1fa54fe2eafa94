/*
 * Sends one RadioData to the client and adds it to the client radio manager. The codec reuses
 * RadioData.STREAM_CODEC, so the bytes on the wire are exactly that of a RadioData. handle runs on
 * the main thread and does nothing unless the packet arrived clientbound.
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

public class RadioAddPacket implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<RadioAddPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("techcraftbrasilmod", "radio_add"));
    /**
     * map wraps each decoded RadioData in a new packet and, on encode, unwraps it through
     * getRadioData.
     */
    public static final StreamCodec<ByteBuf, RadioAddPacket> STREAM_CODEC = RadioData.STREAM_CODEC.map(RadioAddPacket::new, RadioAddPacket::getRadioData);

    private final RadioData radioData;


    public RadioAddPacket(RadioData data) {
        this.radioData = data;
    }

    public RadioData getRadioData() {
        return this.radioData;
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(RadioAddPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.flow().isClientbound()) {
                // If this returns null, the add is dropped without any message.
                ClientRadioManager radioManager = MiroLioMod.initializeRadioManager();
                if (radioManager != null) {
                    radioManager.addRadio(packet.getRadioData());
                }
            }
        });
    }
}
