// Stand-in for Minecraft 1.21.1's Connection: only what this mod and the stand-ins call.
package net.minecraft.network;

import net.minecraft.network.protocol.PacketFlow;

/** The link a packet came over; here it only knows the direction it receives in. */
public class Connection {
    private final PacketFlow receiving;

    public Connection(PacketFlow receiving) {
        this.receiving = receiving;
    }

    @Override
    public String toString() {
        return "Connection[receiving " + receiving + "]";
    }
}
