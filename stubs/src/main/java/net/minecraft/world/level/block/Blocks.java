// Stand-in for Minecraft 1.21.1's Blocks: only what this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/** The two vanilla blocks of the stand-in's flat world. */
public class Blocks {
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.NONE)));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(BlockBehaviour.Properties.of().strength(0.6F).mapColor(MapColor.GRASS)));

    private static Block register(String path, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(path), block);
    }
}
