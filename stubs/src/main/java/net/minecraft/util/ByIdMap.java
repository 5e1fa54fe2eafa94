// Stand-in for Minecraft 1.21.1's ByIdMap: only what this mod calls.
package net.minecraft.util;

import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

/** Lookups from a value's int id back to the value. */
public final class ByIdMap {
    private ByIdMap() {
    }

    /** What an id outside 0..size-1 gives: the first value, the id modulo size, or the nearest end. */
    public enum OutOfBoundsStrategy {
        ZERO,
        WRAP,
        CLAMP
    }

    /** For values whose ids are exactly 0..values.length-1 (in any order). */
    public static <T> IntFunction<T> continuous(ToIntFunction<T> idGetter, T[] values, OutOfBoundsStrategy strategy) {
        if (values.length == 0) {
            throw new IllegalArgumentException("No values");
        }
        Object[] byId = new Object[values.length];
        for (T value : values) {
            int id = idGetter.applyAsInt(value);
            if (id < 0 || id >= values.length || byId[id] != null) {
                throw new IllegalArgumentException("Ids are not continuous from 0: " + id + " for " + value);
            }
            byId[id] = value;
        }
        int size = byId.length;
        return id -> {
            int index = switch (strategy) {
                case ZERO -> id < 0 || id >= size ? 0 : id;
                case WRAP -> Math.floorMod(id, size);
                case CLAMP -> Math.max(0, Math.min(id, size - 1));
            };
            @SuppressWarnings("unchecked")
            T value = (T) byId[index];
            return value;
        };
    }
}
