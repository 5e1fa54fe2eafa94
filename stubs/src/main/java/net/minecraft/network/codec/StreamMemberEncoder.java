// Stand-in for Minecraft 1.21.1's StreamMemberEncoder: only what this mod calls.
package net.minecraft.network.codec;

/** An encoder taking the value first (for value::write references). */
@FunctionalInterface
public interface StreamMemberEncoder<O, T> {
    void encode(T value, O buffer);
}
