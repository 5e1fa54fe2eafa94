/*
 * Sends a snapshot of a player's bank state from server to client: name, UUID, two balances, a
 * currency symbol and the transaction history. STREAM_BANK_TRANSACTIONS_CODEC encodes one
 * BankTransaction field by field. STREAM_BANK_CODEC writes the scalar fields and then nests that
 * codec inside a list codec for the history. On receipt, handle logs the name and balances and, if
 * the player's current container is a BankMenu, pushes every value into it through updateBankData.
 */
package br.com.mirolio.stuff.common.network.packets;

import br.com.mirolio.stuff.api.bank.BankTransaction;
import br.com.mirolio.stuff.common.MiroLioMod;
import br.com.mirolio.stuff.common.menus.BankMenu;

import io.netty.buffer.ByteBuf;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public class BankDataPacket implements CustomPacketPayload {

    public static final Type<BankDataPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("techcraftbrasilmod", "bank_data"));

    /**
     * Writes a length-prefixed list of UTF-8 strings and is used for both the labels and the lores
     * of each transaction.
     */
    public static final StreamCodec<ByteBuf, List<String>> STRING_LIST_CODEC = ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list());

    /**
     * StreamCodec.ofMember takes the encoder as (value, buf), the reverse argument order of
     * StreamCodec.of. Each decode step below must read in exactly the encode order, or every later
     * field is read from the wrong bytes.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BankTransaction> STREAM_BANK_TRANSACTIONS_CODEC = StreamCodec.ofMember(
            (value, buf) -> {
                ByteBufCodecs.STRING_UTF8.encode(buf, value.getId());
                ByteBufCodecs.DOUBLE.encode(buf, value.getAmount());
                ByteBufCodecs.STRING_UTF8.encode(buf, value.getPlayerName());
                // The date travels as a long in variable-length form, and the decoder rebuilds it
                // with new Date(long), which treats the value as milliseconds since the epoch.
                ByteBufCodecs.VAR_LONG.encode(buf, value.getDateAsLong());
                ByteBufCodecs.INT.encode(buf, value.getBadgeColor());
                ByteBufCodecs.INT.encode(buf, value.getTextColor());
                // The decoder uses this int as an index into BankTransaction.IconType.values(), so
                // it must be the constant's position in that array. Any value outside 0 to
                // values().length - 1 throws ArrayIndexOutOfBoundsException on decode.
                ByteBufCodecs.INT.encode(buf, value.getIconTypeAsInt());
                ByteBufCodecs.STRING_UTF8.encode(buf, value.getTitle());
                STRING_LIST_CODEC.encode(buf, value.getLabels());
                STRING_LIST_CODEC.encode(buf, value.getLores());
            },
            buf -> {
                String id = ByteBufCodecs.STRING_UTF8.decode(buf);
                double amount = ByteBufCodecs.DOUBLE.decode(buf);
                String playerName = ByteBufCodecs.STRING_UTF8.decode(buf);
                long date = ByteBufCodecs.VAR_LONG.decode(buf);
                int badgeColor = ByteBufCodecs.INT.decode(buf);
                int textColor = ByteBufCodecs.INT.decode(buf);
                int iconType = ByteBufCodecs.INT.decode(buf);
                String title = ByteBufCodecs.STRING_UTF8.decode(buf);
                List<String> labels = STRING_LIST_CODEC.decode(buf);

                List<String> lores = STRING_LIST_CODEC.decode(buf);

                return new BankTransaction(
                        id,
                        amount,
                        playerName,
                        new Date(date),
                        badgeColor,
                        textColor,
                        BankTransaction.IconType.values()[iconType],
                        title, labels, lores
                );
            }
    );

    /**
     * The history is encoded last, after the five scalar fields, as a list built from the
     * transaction codec above. The UUID goes as its string form and is parsed back with
     * UUID.fromString.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BankDataPacket> STREAM_BANK_CODEC = StreamCodec.ofMember((value, buf) -> {
                ByteBufCodecs.STRING_UTF8.encode(buf, value.getPlayerName());
                ByteBufCodecs.STRING_UTF8.encode(buf, value.getPlayerUUID().toString());
                ByteBufCodecs.DOUBLE.encode(buf, value.getBalance());
                ByteBufCodecs.DOUBLE.encode(buf, value.getBankBalance());
                ByteBufCodecs.STRING_UTF8.encode(buf, value.getCurrencySymbol());
                STREAM_BANK_TRANSACTIONS_CODEC.apply(ByteBufCodecs.list()).encode(buf, value.getTransactionHistory());
            },
            buf -> {
                String playerName = ByteBufCodecs.STRING_UTF8.decode(buf);
                String playerUUIDStr = ByteBufCodecs.STRING_UTF8.decode(buf);
                double balance = ByteBufCodecs.DOUBLE.decode(buf);
                double bankBalance = ByteBufCodecs.DOUBLE.decode(buf);
                String currencySymbol = ByteBufCodecs.STRING_UTF8.decode(buf);
                List<BankTransaction> transactionHistory = STREAM_BANK_TRANSACTIONS_CODEC.apply(ByteBufCodecs.list()).decode(buf);
                return new BankDataPacket(playerName, UUID.fromString(playerUUIDStr), balance, bankBalance, currencySymbol, transactionHistory);
            });


    /**
     * The fields are public and final, and the history list is kept by reference, so the same list
     * object is handed on to BankMenu.
     */
    public final String playerName;
    public final UUID playerUUID;
    public final double balance;
    public final double bankBalance;
    public final String currencySymbol;
    public final List<BankTransaction> transactionHistory;

    public BankDataPacket(String playerName, UUID playerUUID, double balance, double bankBalance,
                          String currencySymbol, List<BankTransaction> history) {
        this.playerName = playerName;
        this.playerUUID = playerUUID;
        this.balance = balance;
        this.bankBalance = bankBalance;
        this.currencySymbol = currencySymbol;
        this.transactionHistory = history;
    }

    public String getPlayerName() {
        return playerName;
    }

    public UUID getPlayerUUID() {
        return playerUUID;
    }

    public double getBalance() {
        return balance;
    }

    public double getBankBalance() {
        return bankBalance;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public List<BankTransaction> getTransactionHistory() {
        return transactionHistory;
    }

    @NotNull
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final BankDataPacket payload, final IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // Only clientbound deliveries are processed, so the same payload arriving on the
            // server does nothing.
            if (ctx.flow().isClientbound()) {
                MiroLioMod.LOGGER.info("Received bank data packet: " + payload.getPlayerName() +
                        " - Balance: " + payload.getBalance() +
                        ", Bank Balance: " + payload.getBankBalance());

                // If the bank screen is not open when the data arrives, the snapshot is only
                // logged and then dropped.
                if (ctx.player().containerMenu instanceof BankMenu bankMenu) {
                    bankMenu.updateBankData(
                            payload.getPlayerName(),
                            payload.getPlayerUUID(),
                            payload.getBalance(),
                            payload.getBankBalance(),
                            payload.getCurrencySymbol(),
                            payload.getTransactionHistory()
                    );

                }
            }
        });
    }

}
