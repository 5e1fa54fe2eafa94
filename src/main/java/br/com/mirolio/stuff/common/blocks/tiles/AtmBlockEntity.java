/*
 * Block entity that holds no data and adds no behaviour, only binding the ATM block entity type to
 * a position and state.
 */
package br.com.mirolio.stuff.common.blocks.tiles;

import br.com.mirolio.stuff.common.registries.TCBBlocksEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class AtmBlockEntity extends BlockEntity {
    public AtmBlockEntity(BlockPos pos, BlockState blockState) {
        super(TCBBlocksEntity.ATM.get(), pos, blockState);
    }
}
