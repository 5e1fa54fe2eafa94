// Stand-in for NeoForge 21.1's IPayloadContext: only what this mod calls.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.world.entity.player.Player;

/** What a payload handler knows about the payload it is handling. */
public interface IPayloadContext {
    /** The receiving side's player: the client's own player, or the server player who sent it. */
    Player player();

    PacketFlow flow();

    /** Runs the task on the receiving side's main thread, after the handler returns. */
    CompletableFuture<Void> enqueueWork(Runnable task);
}
