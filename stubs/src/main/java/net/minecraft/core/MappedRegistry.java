// Stand-in for Minecraft 1.21.1's MappedRegistry: only what the stand-ins call.
package net.minecraft.core;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A registry held as an id-to-value map in registration order, with the reverse lookup. */
public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /** Refuses a null value, an id already taken and a value already registered. */
    public synchronized void register(ResourceLocation id, T value) {
        // Registration stays open for the whole run in this stub, while the game's MappedRegistry
        // refuses new entries once it is frozen.
        if (value == null) {
            throw new IllegalArgumentException("Null value for " + id + " in " + key.location());
        }
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate id " + id + " in " + key.location());
        }
        if (byValue.containsKey(value)) {
            throw new IllegalStateException("Value registered twice in " + key.location() + ": " + byValue.get(value) + " and " + id);
        }
        byId.put(id, value);
        byValue.put(value, id);
    }

    @Override
    public synchronized T get(ResourceLocation id) {
        return byId.get(id);
    }

    @Override
    public synchronized ResourceLocation getKey(T value) {
        return byValue.get(value);
    }

    @Override
    public synchronized Set<ResourceLocation> keySet() {
        // This is a copy taken now, so later registrations don't show in it, whereas the game's
        // registry returns a read-only view of its live map.
        return Collections.unmodifiableSet(new LinkedHashSet<>(byId.keySet()));
    }

    @Override
    public String toString() {
        return "Registry[" + key.location() + "]";
    }
}
