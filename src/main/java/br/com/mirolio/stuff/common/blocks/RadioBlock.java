/*
 * Simple block with no state or behaviour of its own: full light level, no occlusion, metal sound,
 * yellow map color, and drops only with the correct tool.
 */
package br.com.mirolio.stuff.common.blocks;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public class RadioBlock extends Block {
    public RadioBlock() {
        super(BlockBehaviour.Properties.of()
                .strength(1.0F, 1.0F)
                .requiresCorrectToolForDrops()
                .noOcclusion()
                .lightLevel(state -> 15)
                .sound(SoundType.METAL)
                .mapColor(MapColor.COLOR_YELLOW));
    }
}
