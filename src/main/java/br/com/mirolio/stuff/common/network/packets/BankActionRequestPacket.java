/*
 * Carries a client's bank operation request to the server and answers it there. The codec writes
 * the request id, operation, amount and target username, and the decoder reads them back in the
 * same order. On the server, handle checks that the sender has a BankMenu open. It then builds a
 * BankRequest with the sender's own name and UUID, passes it to Bank.submitRequest and sends back
 * a BankActionResponsePacket with the same request id, so the client can match the reply to its
 * request.
 */
package br.com.mirolio.stuff.common.network.packets;

import br.com.mirolio.stuff.api.bank.Bank;
import br.com.mirolio.stuff.api.bank.BankOperation;
import br.com.mirolio.stuff.api.bank.BankRequest;
import br.com.mirolio.stuff.api.bank.BankResponse;
import br.com.mirolio.stuff.common.menus.BankMenu;
import br.com.mirolio.stuff.common.network.NetworkHandler;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public class BankActionRequestPacket implements CustomPacketPayload {

    public static final Type<BankActionRequestPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("techcraftbrasilmod", "bank_action_request")
    );

    /**
     * Field order here must match the decoder below. For example, the operation name is written
     * second, so BankOperation.valueOf reads the second string. An unknown operation name or a
     * malformed UUID string makes decoding throw.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BankActionRequestPacket> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> {
                ByteBufCodecs.STRING_UTF8.encode(buf, packet.requestId.toString());
                ByteBufCodecs.STRING_UTF8.encode(buf, packet.operation.name());
                ByteBufCodecs.DOUBLE.encode(buf, packet.amount);
                ByteBufCodecs.STRING_UTF8.encode(buf, packet.targetUsername);
            },
            buf -> new BankActionRequestPacket(
                    UUID.fromString(ByteBufCodecs.STRING_UTF8.decode(buf)),
                    BankOperation.valueOf(ByteBufCodecs.STRING_UTF8.decode(buf)),
                    ByteBufCodecs.DOUBLE.decode(buf),
                    ByteBufCodecs.STRING_UTF8.decode(buf)
            )
    );

    private final UUID requestId;
    private final BankOperation operation;
    private final double amount;
    private final String targetUsername;

    public BankActionRequestPacket(UUID requestId, BankOperation operation, double amount, String targetUsername) {
        this.requestId = requestId;
        this.operation = operation;
        this.amount = amount;
        // A null target is stored as an empty string, so the codec always has a string to write,
        // and operations without a target reach the server with an empty name.
        this.targetUsername = targetUsername == null ? "" : targetUsername;
    }

    @NotNull
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final BankActionRequestPacket packet, final IPayloadContext context) {
        // The work is queued onto the main thread instead of running on the network thread,
        // because it touches the player's open menu and the bank.
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                if (player.containerMenu instanceof BankMenu) {
                    // The player name and UUID come from the server's own player object, not from
                    // the payload, so the request acts only on behalf of the player who sent it.
                    BankResponse response = Bank.submitRequest(new BankRequest(
                            packet.requestId,
                            player.getGameProfile().getName(),
                            player.getUUID(),
                            packet.operation,
                            packet.amount,
                            packet.targetUsername
                    ));

                    NetworkHandler.sendToPlayer(player, new BankActionResponsePacket(
                            packet.requestId,
                            response.isSuccess(),
                            response.getMessages()
                    ));
                } else {
                    // Without an open BankMenu nothing is submitted, but the client still gets a
                    // failed response with its request id and a fixed message saying the bank
                    // screen is not open.
                    NetworkHandler.sendToPlayer(player, new BankActionResponsePacket(
                            packet.requestId,
                            false,
                            Component.literal("A tela bancária não está aberta.")
                    ));
                }
            }
        });
    }
}
