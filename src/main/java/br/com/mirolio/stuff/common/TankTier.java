/*
 * Three tank tiers, each pairing a display name and live config lookups for capacity and
 * generation rate with a fixed maximum output and generation interval.
 */
package br.com.mirolio.stuff.common;

import java.util.function.Supplier;

public enum TankTier {
    BASIC("Básico", TankConfig.BASIC_CAPACITY, TankConfig.BASIC_GENERATION_RATE, 100, 20),
    ADVANCED("Avançado", TankConfig.ADVANCED_CAPACITY, TankConfig.ADVANCED_GENERATION_RATE, 500, 10),
    ELITE("Elite", TankConfig.ELITE_CAPACITY, TankConfig.ELITE_GENERATION_RATE, 1000, 5);

    private final String name;
    /**
     * Config values are held as suppliers, so each getter reads the currently loaded value rather
     * than one captured when the enum was created.
     */
    private final Supplier<Integer> capacity;
    private final Supplier<Integer> generationRate;
    private final int maxOutput;
    private final int generationInterval;

    TankTier(String name, Supplier<Integer> capacity, Supplier<Integer> generationRate, int maxOutput,
            int generationInterval) {
        this.name = name;
        this.capacity = capacity;
        this.generationRate = generationRate;
        this.maxOutput = maxOutput;
        this.generationInterval = generationInterval;
    }

    public String getName() {
        return name;
    }

    /**
     * Reads the config on every call; with default settings BASIC returns 16000.
     */
    public int getCapacity() {
        return capacity.get();
    }

    public int getGenerationRate() {
        return generationRate.get();
    }

    public int getMaxOutput() {
        return maxOutput;
    }

    public int getGenerationInterval() {
        return generationInterval;
    }
}
