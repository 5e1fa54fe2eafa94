// Stand-in for Minecraft 1.21.1's Registry: only what this mod and the stand-ins call.
package net.minecraft.core;

import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Registry keys (Registries) are typed by it; the registries themselves live in BuiltInRegistries. */
public interface Registry<T> {
    ResourceKey<? extends Registry<T>> key();

    /** The entry with that id, or null. */
    T get(ResourceLocation id);

    /** The id the value was registered under, or null. */
    ResourceLocation getKey(T value);

    /** Every id registered, in registration order. */
    Set<ResourceLocation> keySet();

    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        ((MappedRegistry<V>) registry).register(id, value);
        return value;
    }
}
