// Stand-in for Mojang's Divisor: only what this mod calls.
package com.mojang.math;

import it.unimi.dsi.fastutil.ints.IntIterator;

import java.util.NoSuchElementException;

/** Gives `parts` whole numbers, each the floor or ceiling of total / parts, that add up to total. */
public class Divisor implements IntIterator {
    private final int total;
    private final int parts;
    private int index;

    public Divisor(int total, int parts) {
        if (parts <= 0) {
            throw new IllegalArgumentException("Parts must be positive: " + parts);
        }
        this.total = total;
        this.parts = parts;
    }

    @Override
    public boolean hasNext() {
        return index < parts;
    }

    @Override
    public int nextInt() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        long before = (long) total * index / parts;
        index++;
        long after = (long) total * index / parts;
        return (int) (after - before);
    }
}
