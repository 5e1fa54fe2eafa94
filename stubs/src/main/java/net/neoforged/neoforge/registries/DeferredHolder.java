// Stand-in for NeoForge 21.1's DeferredHolder: only what this mod calls.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A registry entry that is bound once its registry has been filled. */
public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    private T value;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        return new DeferredHolder<>(ResourceKey.create(registryKey, id));
    }

    @Override
    public T get() {
        if (value == null) {
            throw new NullPointerException("Trying to access unbound value: " + key);
        }
        return value;
    }

    @Override
    public R value() {
        return get();
    }

    public ResourceLocation getId() {
        return key.location();
    }

    /**
     * Unlike NeoForge, which looks the value up in the registry, this holder has one only after
     * DeferredRegister passes it in.
     */
    void bind(T object) {
        if (value != null) {
            throw new IllegalStateException("Already bound: " + key);
        }
        value = object;
    }

    @Override
    public String toString() {
        return "DeferredHolder{" + key + "}";
    }
}
