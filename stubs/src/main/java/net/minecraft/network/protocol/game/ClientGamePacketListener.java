// Stand-in for Minecraft 1.21.1's ClientGamePacketListener: only what this mod calls.
package net.minecraft.network.protocol.game;

/** The client's side of the game connection (only named as a Packet's listener type). */
public interface ClientGamePacketListener {
}
