// Stand-in for Minecraft 1.21.1's IntArrayTag: only what the stand-ins call (UUIDs are stored as one).
package net.minecraft.nbt;

import java.util.Arrays;

/**
 * The game's IntArrayTag is also a list of IntTag elements, but this stub offers only the whole
 * array.
 */
public final class IntArrayTag implements Tag {
    private final int[] values;

    public IntArrayTag(int[] values) {
        this.values = values;
    }

    public int[] getAsIntArray() {
        return values;
    }

    @Override
    public byte getId() {
        return TAG_INT_ARRAY;
    }

    @Override
    public String getAsString() {
        StringBuilder text = new StringBuilder("[I;");
        for (int i = 0; i < values.length; i++) {
            text.append(i == 0 ? "" : ",").append(values[i]);
        }
        return text.append(']').toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof IntArrayTag tag && Arrays.equals(tag.values, values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }

    @Override
    public String toString() {
        return getAsString();
    }
}
