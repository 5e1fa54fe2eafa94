// Stand-in for NeoForge 21.1's ICapabilityProvider: only what this mod calls.
package net.neoforged.neoforge.capabilities;

import org.jetbrains.annotations.Nullable;

/** Gives the capability of an object (here a block entity) for a context (here a side). */
@FunctionalInterface
public interface ICapabilityProvider<O, C, T> {
    @Nullable
    T getCapability(O object, C context);
}
