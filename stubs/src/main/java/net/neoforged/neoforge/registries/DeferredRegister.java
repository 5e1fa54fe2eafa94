// Stand-in for NeoForge 21.1's DeferredRegister: only what this mod calls.
package net.neoforged.neoforge.registries;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

import org.slf4j.Logger;

/**
 * Collects entries of one registry for one namespace. Once registered on a mod bus, it fills the
 * registry when the loader posts RegisterEvent for that registry: each supplier is called in
 * registration order, its object is stored in BuiltInRegistries and its holder is bound.
 */
public class DeferredRegister<T> {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean registeredOnBus;
    private boolean filled;

    protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        return new DeferredRegister<>(registryKey, namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        if (filled) {
            throw new IllegalStateException("Cannot register " + name + " after " + registryKey.location() + " was filled");
        }
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
        for (DeferredHolder<T, ? extends T> holder : entries.keySet()) {
            if (holder.getId().equals(id)) {
                throw new IllegalArgumentException("Duplicate registration " + id);
            }
        }
        DeferredHolder<T, I> holder = DeferredHolder.create(registryKey, id);
        entries.put(holder, supplier);
        return holder;
    }

    public void register(IEventBus bus) {
        if (registeredOnBus) {
            throw new IllegalStateException("DeferredRegister for " + registryKey.location() + " is already on a bus");
        }
        registeredOnBus = true;
        bus.addListener(RegisterEvent.class, this::onRegister);
    }

    private void onRegister(RegisterEvent event) {
        if (!event.getRegistryKey().location().equals(registryKey.location())) {
            return;
        }
        filled = true;
        List<DeferredHolder<T, ? extends T>> holders = new ArrayList<>(entries.keySet());
        for (DeferredHolder<T, ? extends T> holder : holders) {
            bind(holder, entries.get(holder));
        }
        LOGGER.info("Registered {} {}", holders.size(), describe(holders.size()));
    }

    @SuppressWarnings("unchecked")
    private <I extends T> void bind(DeferredHolder<T, I> holder, Supplier<? extends T> supplier) {
        // NeoForge registers entries through the RegisterEvent; this stub reads the registry from
        // BuiltInRegistries by location and writes to it directly, so a registry missing there
        // fails with the exception below.
        Registry<T> registry = (Registry<T>) BuiltInRegistries.REGISTRY.get(registryKey.location());
        if (registry == null) {
            throw new IllegalStateException("No registry " + registryKey.location());
        }
        I object = (I) supplier.get();
        Registry.register(registry, holder.getId(), object);
        holder.bind(object);
    }

    /** "blocks", "block entity types", "creative mode tab"... from the registry's path. */
    private String describe(int count) {
        String noun = registryKey.location().getPath().replace('_', ' ');
        return count == 1 ? noun : noun + "s";
    }
}
