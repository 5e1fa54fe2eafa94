/*
 * Decorative block that keeps track of which horizontal direction it faces. The facing property is
 * declared in the state definition, defaults to north, and is set at placement from the placing
 * player's horizontal direction. The block gives full light, does not occlude neighbours, uses the
 * metal sound and needs the correct tool to drop.
 */
package br.com.mirolio.stuff.common.blocks;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.MapColor;

public class AuctionManagerBlock extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    public AuctionManagerBlock() {
        super(BlockBehaviour.Properties.of()
                .strength(1.0F, 1.0F)
                .requiresCorrectToolForDrops()
                .noOcclusion()
                .lightLevel(state -> 15)
                .sound(SoundType.METAL)
                .mapColor(MapColor.COLOR_YELLOW));
        // Setting the default state after the super call relies on createBlockStateDefinition
        // having already added FACING.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // A player looking east while placing produces FACING east. Looking straight up or down
        // still gives a horizontal value.
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection());
    }
}
