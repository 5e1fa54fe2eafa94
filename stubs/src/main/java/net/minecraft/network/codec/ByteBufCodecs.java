// Stand-in for Minecraft 1.21.1's ByteBufCodecs: only what this mod calls.
package net.minecraft.network.codec;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

/**
 * The basic wire forms: big-endian INT, FLOAT and DOUBLE; VarInt/VarLong (7 bits a byte, low
 * first, high bit set while more follow); strings as UTF-8 after their byte length as a VarInt.
 */
public final class ByteBufCodecs {
    /** Longest string STRING_UTF8 takes, in chars. */
    public static final int MAX_STRING_LENGTH = 32767;
    /** Longest JSON text fromCodec takes, in chars. */
    private static final int MAX_CODEC_LENGTH = 2097152;

    public static final StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
    public static final StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    public static final StreamCodec<ByteBuf, Double> DOUBLE = StreamCodec.of(ByteBuf::writeDouble, ByteBuf::readDouble);
    public static final StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of(ByteBufCodecs::writeVarLong, ByteBufCodecs::readVarLong);
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of(
            (buffer, text) -> writeUtf(buffer, text, MAX_STRING_LENGTH),
            buffer -> readUtf(buffer, MAX_STRING_LENGTH));

    private ByteBufCodecs() {
    }

    /** A VarInt count, then each element. */
    public static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return element -> StreamCodec.of((buffer, values) -> {
            writeVarInt(buffer, values.size());
            for (V value : values) {
                element.encode(buffer, value);
            }
        }, buffer -> {
            int size = readVarInt(buffer);
            // Minecraft checks the count only against a maximum size. This stub also rejects a
            // count above the bytes left, so a list of zero-byte elements fails here but not in
            // Minecraft.
            if (size < 0 || size > buffer.readableBytes()) {
                throw new IllegalStateException("Bad list size " + size + " with " + buffer.readableBytes() + " bytes left");
            }
            List<V> values = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                values.add(element.decode(buffer));
            }
            return values;
        });
    }

    /** A value through its Codec as JSON text. */
    public static <T> StreamCodec<ByteBuf, T> fromCodec(Codec<T> codec) {
        // Minecraft writes the value as an NBT tag through NbtOps, but this stub writes it as
        // length-prefixed JSON text, so the bytes on the wire differ.
        return StreamCodec.of(
                (buffer, value) -> writeUtf(buffer, codec.encodeJson(value).getOrThrow().toString(), MAX_CODEC_LENGTH),
                buffer -> codec.parseJson(JsonParser.parseString(readUtf(buffer, MAX_CODEC_LENGTH))).getOrThrow());
    }

    /** A value as the VarInt of its id. */
    public static <T> StreamCodec<ByteBuf, T> idMapper(IntFunction<T> byId, ToIntFunction<T> toId) {
        return StreamCodec.of((buffer, value) -> writeVarInt(buffer, toId.applyAsInt(value)), buffer -> byId.apply(readVarInt(buffer)));
    }

    private static void writeVarInt(ByteBuf buffer, int value) {
        while ((value & ~0x7F) != 0) {
            buffer.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buffer.writeByte(value);
    }

    private static int readVarInt(ByteBuf buffer) {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = buffer.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalStateException("VarInt too big");
    }

    private static void writeVarLong(ByteBuf buffer, long value) {
        while ((value & ~0x7FL) != 0) {
            buffer.writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buffer.writeByte((int) value);
    }

    private static long readVarLong(ByteBuf buffer) {
        long value = 0;
        for (int shift = 0; shift < 70; shift += 7) {
            byte b = buffer.readByte();
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalStateException("VarLong too big");
    }

    private static void writeUtf(ByteBuf buffer, String text, int maxChars) {
        if (text.length() > maxChars) {
            throw new IllegalArgumentException("String too long (" + text.length() + " > " + maxChars + " chars)");
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        writeVarInt(buffer, bytes.length);
        buffer.writeBytes(bytes);
    }

    private static String readUtf(ByteBuf buffer, int maxChars) {
        int length = readVarInt(buffer);
        // Minecraft throws Netty's DecoderException for these read errors, where this stub throws
        // IllegalStateException.
        if (length < 0 || length > maxChars * 3) {
            throw new IllegalStateException("String byte length " + length + " over " + maxChars * 3);
        }
        if (length > buffer.readableBytes()) {
            throw new IllegalStateException("String of " + length + " bytes, only " + buffer.readableBytes() + " left");
        }
        String text = buffer.toString(buffer.readerIndex(), length, StandardCharsets.UTF_8);
        buffer.skipBytes(length);
        if (text.length() > maxChars) {
            throw new IllegalStateException("String too long (" + text.length() + " > " + maxChars + " chars)");
        }
        return text;
    }
}
