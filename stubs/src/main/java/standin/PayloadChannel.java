// Stand-in for the network connection between the integrated server and its one client.
package standin;

import com.mojang.logging.LogUtils;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.Minecraft;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.slf4j.Logger;

/**
 * Payloads in flight. Sending encodes the payload with its registered StreamCodec into a netty
 * buffer and decodes it again (so the wire format really runs); the decoded copy waits here until
 * the host's next tick hands it to its handler on the receiving side.
 */
public final class PayloadChannel {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Queue<Delivery> QUEUE = new ConcurrentLinkedQueue<>();

    /** A decoded payload, its direction, and the player it goes to (clientbound) or came from. */
    private record Delivery(NetworkRegistry.PayloadRegistration<?> registration, CustomPacketPayload payload,
            PacketFlow flow, UUID playerId) {
    }

    private PayloadChannel() {
    }

    /** From the client's player to the server. */
    public static void sendToServer(CustomPacketPayload payload) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft == null || minecraft.player == null) {
            throw new IllegalStateException("No client player to send " + payload.type().id() + " from");
        }
        queue(payload, PacketFlow.SERVERBOUND, minecraft.player.getUUID());
    }

    /** From the server to that player's client. */
    public static void sendToClient(ServerPlayer player, CustomPacketPayload payload) {
        queue(payload, PacketFlow.CLIENTBOUND, player.getUUID());
    }

    /** How many payloads wait for the next delivery. */
    public static int pending() {
        return QUEUE.size();
    }

    /**
     * Hands each payload queued before this call to its handler; payloads sent by the handlers
     * wait for the next delivery. Returns how many were handled.
     */
    public static int deliver() {
        int count = QUEUE.size();
        int handled = 0;
        for (int i = 0; i < count; i++) {
            Delivery delivery = QUEUE.poll();
            if (delivery == null) {
                break;
            }
            if (handle(delivery)) {
                handled++;
            }
        }
        return handled;
    }

    private static void queue(CustomPacketPayload payload, PacketFlow flow, UUID playerId) {
        ResourceLocation id = payload.type().id();
        NetworkRegistry.PayloadRegistration<?> registration = NetworkRegistry.get(id);
        if (registration == null) {
            throw new IllegalStateException("Payload " + id + " was never registered");
        }
        if (!registration.flows().contains(flow)) {
            throw new UnsupportedOperationException("Payload " + id + " may not be sent "
                    + (flow.isClientbound() ? "to the client" : "to the server"));
        }
        QUEUE.add(new Delivery(registration, throughWire(registration, payload), flow, playerId));
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> T throughWire(NetworkRegistry.PayloadRegistration<T> registration,
            CustomPacketPayload payload) {
        StreamCodec<? super RegistryFriendlyByteBuf, T> codec = registration.codec();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), registries());
        try {
            codec.encode(buf, (T) payload);
            T decoded = codec.decode(buf);
            if (buf.readableBytes() > 0) {
                throw new IllegalStateException("Payload " + registration.type().id() + " left " + buf.readableBytes()
                        + " bytes unread after decoding");
            }
            return decoded;
        } finally {
            buf.release();
        }
    }

    private static HolderLookup.Provider registries() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server == null ? null : server.overworld().registryAccess();
    }

    private static boolean handle(Delivery delivery) {
        Player receiver = receiver(delivery);
        ResourceLocation id = delivery.payload().type().id();
        if (receiver == null) {
            LOGGER.debug("Dropped {} ({}): no such player on the receiving side", id, delivery.flow());
            return false;
        }
        Context context = new Context(receiver, delivery.flow());
        try {
            call(delivery.registration(), delivery.payload(), context);
            context.runWork();
        } catch (RuntimeException e) {
            LOGGER.error("Handler of payload {} ({}) failed", id, delivery.flow(), e);
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void call(NetworkRegistry.PayloadRegistration<T> registration,
            CustomPacketPayload payload, IPayloadContext context) {
        IPayloadHandler<T> handler = registration.handler();
        handler.handle((T) payload, context);
    }

    /** The client's own player for clientbound payloads, the sending server player otherwise. */
    private static Player receiver(Delivery delivery) {
        if (delivery.flow().isClientbound()) {
            Minecraft minecraft = Minecraft.getInstance();
            if (minecraft == null || minecraft.player == null || !minecraft.player.getUUID().equals(delivery.playerId())) {
                return null;
            }
            return minecraft.player;
        }
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server == null ? null : server.getPlayerList().getPlayer(delivery.playerId());
    }

    /** The receiving side's context; enqueued work runs on the host thread right after the handler. */
    private static final class Context implements IPayloadContext {
        private final Player player;
        private final PacketFlow flow;
        private final List<Runnable> work = new ArrayList<>();
        private final List<CompletableFuture<Void>> futures = new ArrayList<>();

        Context(Player player, PacketFlow flow) {
            this.player = player;
            this.flow = flow;
        }

        @Override
        public Player player() {
            return player;
        }

        @Override
        public PacketFlow flow() {
            return flow;
        }

        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            CompletableFuture<Void> future = new CompletableFuture<>();
            work.add(task);
            futures.add(future);
            return future;
        }

        void runWork() {
            for (int i = 0; i < work.size(); i++) {
                try {
                    work.get(i).run();
                    futures.get(i).complete(null);
                } catch (RuntimeException e) {
                    futures.get(i).completeExceptionally(e);
                    LOGGER.error("Work enqueued by a {} payload handler failed", flow, e);
                }
            }
        }
    }
}
