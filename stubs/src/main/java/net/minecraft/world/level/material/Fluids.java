// Stand-in for Minecraft 1.21.1's Fluids: only what this mod calls.
package net.minecraft.world.level.material;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** The vanilla fluids, and the lookup by id that reading them back from NBT needs. */
public class Fluids {
    private static final Map<ResourceLocation, Fluid> BY_ID = new LinkedHashMap<>();

    public static final Fluid EMPTY = register("empty", "Empty");
    public static final Fluid WATER = register("water", "Water");
    public static final Fluid LAVA = register("lava", "Lava");

    private static Fluid register(String path, String englishName) {
        Fluid fluid = new Fluid(ResourceLocation.withDefaultNamespace(path), englishName);
        BY_ID.put(fluid.getId(), fluid);
        return fluid;
    }

    /** The fluid with this id, or EMPTY when there is none. */
    public static Fluid byId(ResourceLocation id) {
        return BY_ID.getOrDefault(id, EMPTY);
    }
}
