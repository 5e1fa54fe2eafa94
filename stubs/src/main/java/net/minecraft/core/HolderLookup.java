// Stand-in for Minecraft 1.21.1's HolderLookup: only what this mod and the stand-ins call.
package net.minecraft.core;

import java.util.stream.Stream;

public interface HolderLookup<T> {
    /** The registries handed to saving and loading; the stand-in looks nothing up through them. */
    interface Provider {
        /** A provider over the given registry lookups (none are read here). */
        static Provider create(Stream<?> lookups) {
            return new Provider() {
            };
        }
    }
}
