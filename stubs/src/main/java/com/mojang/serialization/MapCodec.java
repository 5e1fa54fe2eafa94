// Stand-in for Mojang DataFixerUpper's MapCodec: only what this mod and the stand-ins call.
package com.mojang.serialization;

import java.util.function.Supplier;

/** A codec of a value with no fields of its own (a block's simpleCodec): it holds how to rebuild it. */
public final class MapCodec<A> {
    private final Supplier<A> factory;

    private MapCodec(Supplier<A> factory) {
        this.factory = factory;
    }

    public static <A> MapCodec<A> unit(Supplier<A> factory) {
        return new MapCodec<>(factory);
    }
}
