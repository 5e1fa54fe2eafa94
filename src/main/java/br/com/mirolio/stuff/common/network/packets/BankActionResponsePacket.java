/*
 * Returns the outcome of a bank request from the server to the client: the request id, a success
 * flag and any number of chat components. The components travel as JSON strings after a count. On
 * arrival, handle passes the result to the client's open BankMenu through finishRequest.
 */
package br.com.mirolio.stuff.common.network.packets;

import br.com.mirolio.stuff.common.menus.BankMenu;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public class BankActionResponsePacket implements CustomPacketPayload {
    public static final Type<BankActionResponsePacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("techcraftbrasilmod", "bank_action_response"));
    public static final StreamCodec<RegistryFriendlyByteBuf, BankActionResponsePacket> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> {
                buf.writeUUID(payload.requestId);
                buf.writeBoolean(payload.success);
                // The count comes first so the decoder knows how many JSON strings to read. With
                // no messages it writes 0, and the decoder builds an empty array.
                buf.writeInt(payload.messages.length);
                for (Component component : payload.messages) {
                    // Components are converted to JSON with the buffer's registry access, so
                    // registry-backed parts of the text survive the trip.
                    String json = Component.Serializer.toJson(component, buf.registryAccess());
                    buf.writeUtf(json);
                }
            },
            buf -> {
                UUID requestId = buf.readUUID();
                boolean success = buf.readBoolean();
                int size = buf.readInt();
                Component[] messages = new Component[size];
                for (int i = 0; i < size; i++) {
                    String json = buf.readUtf();
                    messages[i] = Component.Serializer.fromJson(json, buf.registryAccess());
                }
                return new BankActionResponsePacket(requestId, success, messages);
            }
    );

    private final UUID requestId;
    private final boolean success;
    private final Component[] messages;

    /**
     * Varargs lets callers pass one Component, several or none, and the resulting array is stored
     * as given.
     */
    public BankActionResponsePacket(UUID requestId, boolean success, Component... messages) {
        this.requestId = requestId;
        this.success = success;
        this.messages = messages;
    }

    @NotNull
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final BankActionResponsePacket packet, final IPayloadContext context) {
        context.enqueueWork(() -> {
            // If the player has closed the bank screen before the reply arrives, the response is
            // dropped without effect.
            if (context.player().containerMenu instanceof BankMenu bankMenu) {
                bankMenu.finishRequest(packet.requestId, packet.success, packet.messages);
            }
        });
    }
}
