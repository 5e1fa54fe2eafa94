/*
 * Round-trips two bank packets through their StreamCodecs. One is a BankDataPacket carrying
 * balances and a transaction history. The other is a BankActionResponsePacket, whose bytes are
 * also read by hand to confirm the documented layout and then re-encoded to confirm the result is
 * stable.
 */
package br.com.mirolio.stuff.common.network.packets;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import br.com.mirolio.stuff.api.bank.BankTransaction;

import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

class BankPacketsCodecTest {
    /**
     * An empty registry lookup backs the buffer. Component JSON parsing at the reading step uses
     * the buffer's registry access.
     */
    private static RegistryFriendlyByteBuf buffer() {
        return new RegistryFriendlyByteBuf(Unpooled.buffer(), HolderLookup.Provider.create(Stream.empty()));
    }

    @Test
    void bankDataWithHistoryRoundTrips() {
        // A transaction with every field set, including ARGB colours and non-empty label and lore
        // lists.
        BankTransaction deposit = new BankTransaction("t1", 125.5, "Jogador", new Date(1_700_000_000_000L),
                0xFF00AA00, 0xFFFFFFFF, BankTransaction.IconType.ARROW_UP, "Depósito",
                List.of("Hoje", "R$ 125,50"), List.of("Depósito em conta"));
        // A negative amount, a half-transparent badge colour and empty lists, so zero-length lists
        // are covered.
        BankTransaction transfer = new BankTransaction("t2", -40, "Maria", new Date(1_700_000_360_000L),
                0x80FF0000, 0xFF000000, BankTransaction.IconType.OTHER, "Transferência", List.of(), List.of());
        BankDataPacket sent = new BankDataPacket("Jogador", UUID.randomUUID(), 10.25, 2500.0, "R$", List.of(deposit, transfer));

        RegistryFriendlyByteBuf buf = buffer();
        BankDataPacket.STREAM_BANK_CODEC.encode(buf, sent);
        BankDataPacket got = BankDataPacket.STREAM_BANK_CODEC.decode(buf);

        // The decoder must consume exactly what the encoder wrote.
        assertEquals(0, buf.readableBytes());
        assertEquals(sent.getPlayerName(), got.getPlayerName());
        assertEquals(sent.getPlayerUUID(), got.getPlayerUUID());
        assertEquals(sent.getBalance(), got.getBalance());
        assertEquals(sent.getBankBalance(), got.getBankBalance());
        assertEquals(sent.getCurrencySymbol(), got.getCurrencySymbol());
        assertEquals(2, got.getTransactionHistory().size());
        for (int i = 0; i < 2; i++) {
            BankTransaction a = sent.getTransactionHistory().get(i);
            BankTransaction b = got.getTransactionHistory().get(i);
            // All fields are compared as one list, so a mismatch reports every field of that
            // transaction together.
            assertEquals(List.of(a.getId(), a.getAmount(), a.getPlayerName(), a.getDate(), a.getBadgeColor(),
                            a.getTextColor(), a.getIconType(), a.getTitle(), a.getLabels(), a.getLores()),
                    List.of(b.getId(), b.getAmount(), b.getPlayerName(), b.getDate(), b.getBadgeColor(),
                            b.getTextColor(), b.getIconType(), b.getTitle(), b.getLabels(), b.getLores()));
        }
    }

    @Test
    void actionResponseWithSeveralMessagesRoundTrips() {
        UUID requestId = UUID.randomUUID();
        // Covers a bold coloured literal, a component with an appended sibling in an RGB colour,
        // and an empty component.
        Component[] messages = {
                Component.literal("Depósito realizado!").withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD),
                Component.literal("Saldo: ").append(Component.literal("R$ 10,00").withColor(0xFFE12E)),
                Component.empty()
        };
        RegistryFriendlyByteBuf buf = buffer();
        BankActionResponsePacket.STREAM_CODEC.encode(buf, new BankActionResponsePacket(requestId, true, messages));
        // getBytes copies the readable bytes without moving the reader index, so buf can still be
        // decoded afterwards.
        byte[] wire = ByteBufUtil.getBytes(buf);

        // The layout the codec documents: request id, success flag, count, one JSON text each.
        RegistryFriendlyByteBuf view = buffer();
        // The layout is read from a separate copy so that buf is left untouched for the real
        // decode.
        view.writeBytes(wire);
        assertEquals(requestId, view.readUUID());
        assertEquals(true, view.readBoolean());
        // The message count is read as a plain four-byte int, not a varint.
        assertEquals(messages.length, view.readInt());
        for (Component message : messages) {
            // Each message is a UTF string holding JSON. It is parsed back to compare text, style
            // and siblings rather than the raw JSON.
            Component read = Component.Serializer.fromJson(view.readUtf(), view.registryAccess());
            assertEquals(message.getString(), read.getString());
            assertEquals(message.getStyle(), read.getStyle());
            assertEquals(message.getSiblings(), read.getSiblings());
        }

        // Decoding and encoding again gives the same bytes.
        BankActionResponsePacket got = BankActionResponsePacket.STREAM_CODEC.decode(buf);
        assertEquals(0, buf.readableBytes());
        RegistryFriendlyByteBuf again = buffer();
        BankActionResponsePacket.STREAM_CODEC.encode(again, got);
        // Re-encoding the decoded packet must reproduce the exact bytes, so decoding keeps
        // everything encoding wrote.
        assertArrayEquals(wire, ByteBufUtil.getBytes(again));
    }
}
