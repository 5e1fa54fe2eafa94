// Stand-in for Minecraft 1.21.1's Packet: only what this mod calls.
package net.minecraft.network.protocol;

/** A game packet handled by a listener of type T. */
public interface Packet<T> {
}
