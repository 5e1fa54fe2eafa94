// Stand-in for Minecraft 1.21.1's Holder: only what this mod calls.
package net.minecraft.core;

/** A reference to a value of a registry (or a value held directly). */
public interface Holder<T> {
    T value();

    static <T> Holder<T> direct(T value) {
        return new Direct<>(value);
    }

    record Direct<T>(T value) implements Holder<T> {
    }
}
