/*
 * Tells the client to drop a radio from its radio manager. The full RadioData is encoded with
 * RadioData.STREAM_CODEC, though only its id is used on arrival. handle runs on the main thread
 * and acts only on clientbound packets.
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

public class RadioRemovePacket implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<RadioRemovePacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("techcraftbrasilmod", "radio_remove"));
    /**
     * Decoding wraps the RadioData in a new packet; encoding reads it back through getRadioData.
     */
    public static final StreamCodec<ByteBuf, RadioRemovePacket> STREAM_CODEC = RadioData.STREAM_CODEC.map(RadioRemovePacket::new, RadioRemovePacket::getRadioData);

    private final RadioData radioData;


    public RadioRemovePacket(RadioData data) {
        this.radioData = data;
    }

    public RadioData getRadioData() {
        return this.radioData;
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(RadioRemovePacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.flow().isClientbound()) {
                ClientRadioManager radioManager = MiroLioMod.initializeRadioManager();
                if (radioManager != null) {
                    // Only the id is passed, so the other fields sent with the packet play no part
                    // in removal.
                    radioManager.removeRadio(packet.getRadioData().getId());
                }
            }
        });
    }
}
