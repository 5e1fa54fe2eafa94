// Stand-in for NeoForge 21.1's NetworkRegistry: only what the stand-ins call.
package net.neoforged.neoforge.network.registration;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/** The registered play payloads by id. */
public final class NetworkRegistry {
    /**
     * Keyed by payload id alone, so this stub keeps one registration per id; NeoForge keeps
     * separate tables for configuration and play payloads.
     */
    private static final Map<ResourceLocation, PayloadRegistration<?>> PAYLOADS = new ConcurrentHashMap<>();

    private NetworkRegistry() {
    }

    public record PayloadRegistration<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, Set<PacketFlow> flows,
            String version) {
    }

    static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, Set<PacketFlow> flows,
            String version) {
        PayloadRegistration<T> registration = new PayloadRegistration<>(type, codec, handler, Set.copyOf(flows), version);
        if (PAYLOADS.putIfAbsent(type.id(), registration) != null) {
            throw new IllegalStateException("Payload " + type.id() + " is already registered");
        }
    }

    /** The registration for that payload id, or null when none was made. */
    public static PayloadRegistration<?> get(ResourceLocation id) {
        return PAYLOADS.get(id);
    }
}
