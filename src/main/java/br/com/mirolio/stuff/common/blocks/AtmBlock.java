package br.com.mirolio.stuff.common.blocks;

import br.com.mirolio.stuff.common.blocks.tiles.AtmBlockEntity;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

import org.jetbrains.annotations.Nullable;

/**
 * Bank terminal. The block only holds an AtmBlockEntity; the bank screen is opened by the server
 * plugin through the Menu API (Menu.openInventory(BankMenu.class, uuid)).
 */
public class AtmBlock extends BaseEntityBlock {
    public static final MapCodec<AtmBlock> CODEC = simpleCodec(properties -> new AtmBlock());

    public AtmBlock() {
        super(BlockBehaviour.Properties.of()
                .strength(1.0F, 1.0F)
                .requiresCorrectToolForDrops()
                .noOcclusion()
                .sound(SoundType.METAL)
                .mapColor(MapColor.COLOR_YELLOW));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new AtmBlockEntity(pos, state);
    }

    /**
     * BaseEntityBlock renders nothing by default; the terminal keeps its model.
     */
    @Override
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }
}
