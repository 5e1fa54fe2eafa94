// Stand-in for Minecraft 1.21.1's PacketFlow: only what this mod and the stand-ins call.
package net.minecraft.network.protocol;

/** The direction a packet travels. */
public enum PacketFlow {
    SERVERBOUND,
    CLIENTBOUND;

    public boolean isClientbound() {
        return this == CLIENTBOUND;
    }
}
