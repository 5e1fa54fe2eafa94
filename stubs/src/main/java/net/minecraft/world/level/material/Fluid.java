// Stand-in for Minecraft 1.21.1's Fluid: only what this mod calls.
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;

/** A kind of fluid, known by its id; its English name is what its hover name falls back to. */
public class Fluid {
    private final ResourceLocation id;
    private final String englishName;

    public Fluid(ResourceLocation id, String englishName) {
        this.id = id;
        this.englishName = englishName;
    }

    public ResourceLocation getId() {
        return id;
    }

    public String getDescriptionId() {
        return "block." + id.getNamespace() + "." + id.getPath();
    }

    public String getEnglishName() {
        return englishName;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
