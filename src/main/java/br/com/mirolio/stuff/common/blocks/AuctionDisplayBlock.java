/*
 * Defines the auction stand block, whose only job is to own an AuctionDisplayBlockEntity and keep
 * drawing its baked model. The no-argument constructor supplies fixed metal properties. The codec
 * rebuilds the block through the constructor that takes properties.
 */
package br.com.mirolio.stuff.common.blocks;

import br.com.mirolio.stuff.common.blocks.tiles.AuctionDisplayBlockEntity;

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
 * Auction display stand. The item shown lives in AuctionDisplayBlockEntity and is set through the
 * Auction API; AuctionDisplayRenderer draws it above the block.
 */
public class AuctionDisplayBlock extends BaseEntityBlock {
    /**
     * simpleCodec needs a function from Properties to the block, which the one-argument
     * constructor provides.
     */
    public static final MapCodec<AuctionDisplayBlock> CODEC = simpleCodec(AuctionDisplayBlock::new);

    public AuctionDisplayBlock() {
        // Hardness and blast resistance of 1. No drop without the right tool. noOcclusion keeps
        // neighbouring faces drawn, since the model need not fill the cube.
        this(BlockBehaviour.Properties.of()
                .strength(1.0F, 1.0F)
                .requiresCorrectToolForDrops()
                .noOcclusion()
                .sound(SoundType.METAL)
                .mapColor(MapColor.COLOR_YELLOW));
    }

    public AuctionDisplayBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Each placed stand gets its own entity, which holds the displayed item.
        return new AuctionDisplayBlockEntity(pos, state);
    }

    /**
     * BaseEntityBlock renders nothing by default; the stand keeps its model.
     */
    @Override
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }
}
