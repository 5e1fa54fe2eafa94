/*
 * Carries a list of chat components and a toast type from the server to the client, where they are
 * shown as a toast. STREAM_CODEC writes the message list first and the type's ordinal second, then
 * reads both back in that order into the constructor. handle queues the work onto the main thread
 * and shows the toast only when the packet arrives clientbound.
 */
package br.com.mirolio.stuff.common.network.packets;

import br.com.mirolio.stuff.client.toasts.CustomToast;
import br.com.mirolio.stuff.client.toasts.ToastHelper;

import io.netty.buffer.ByteBuf;

import java.util.List;
import java.util.function.IntFunction;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.ByIdMap;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ToastPacket implements CustomPacketPayload {
    /**
     * This id pairs the payload with its codec and handler wherever it is registered, so changing
     * it changes what the other side expects.
     */
    public static final CustomPacketPayload.Type<ToastPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("techcraftbrasilmod", "toast"));

    // Codec para lista de mensagens Component
    public static final StreamCodec<ByteBuf, List<Component>> MESSAGES_COMPONENT_CODEC = ByteBufCodecs.fromCodec(ComponentSerialization.CODEC.listOf());
    /**
     * Maps an int id back to a ToastType by ordinal; WRAP makes an out-of-range id wrap around
     * instead of failing, so with three types an id of 4 would decode as 4 mod 3 = 1.
     */
    public static final IntFunction<CustomToast.ToastType> BY_ID = ByIdMap.continuous(CustomToast.ToastType::ordinal, CustomToast.ToastType.values(), ByIdMap.OutOfBoundsStrategy.WRAP);
    // Codec para ToastType
    public static final StreamCodec<ByteBuf, CustomToast.ToastType> TOAST_TYPE_CODEC = ByteBufCodecs.idMapper(BY_ID, CustomToast.ToastType::ordinal);

    // Stream codec composto usando o construtor
    public static final StreamCodec<ByteBuf, ToastPacket> STREAM_CODEC = StreamCodec.composite(
            MESSAGES_COMPONENT_CODEC, ToastPacket::getMessages,
            TOAST_TYPE_CODEC, ToastPacket::getType,
            ToastPacket::new
    );

    private final List<Component> messages;
    private final CustomToast.ToastType type;

    public ToastPacket(List<Component> messages, CustomToast.ToastType type) {
        this.messages = messages;
        this.type = type;
    }

    public List<Component> getMessages() {
        return this.messages;
    }

    public CustomToast.ToastType getType() {
        return this.type;
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * enqueueWork moves the lambda off the network thread, and the flow check means a copy
     * received serverbound never shows anything.
     */
    public static void handle(ToastPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Executa no lado do cliente
            if (context.flow().isClientbound()) {
                // The type argument comes before the messages, the reverse of the constructor's
                // order.
                ToastHelper.showToast(packet.type, packet.messages);
            }
        });
    }
}
