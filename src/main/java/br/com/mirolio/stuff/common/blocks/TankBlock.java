/*
 * Tank block backed by a block entity. A right-click on the server claims an unowned tank for the
 * player and sends them its info, while the client side marks the entity changed and shows info
 * locally. Each placed tank gets a ticker that calls the entity's client or server tick, depending
 * on the level's side. The tier is fixed for each block instance and exposed through getTier.
 */
package br.com.mirolio.stuff.common.blocks;

import br.com.mirolio.stuff.common.TankTier;
import br.com.mirolio.stuff.common.blocks.tiles.TankBlockEntity;
import br.com.mirolio.stuff.common.registries.TCBBlocksEntity;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class TankBlock extends BaseEntityBlock {
    private final TankTier tier;

    /**
     * The codec rebuilds blocks from properties alone through the one-argument constructor, so any
     * block decoded with it is BASIC tier.
     */
    public static final MapCodec<TankBlock> CODEC = simpleCodec(TankBlock::new);

    public TankBlock(BlockBehaviour.Properties properties, TankTier tier) {
        // noOcclusion is applied to whatever properties are passed in, so tanks never hide
        // neighbouring faces.
        super(properties.noOcclusion());
        this.tier = tier;
    }

    public TankBlock(BlockBehaviour.Properties properties) {
        this(properties, TankTier.BASIC);
    }

    public TankTier getTier() {
        return tier;
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        System.out.println("Returning TankBlock CODEC");
        return CODEC;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        System.out.println("Creating new TankBlockEntity at " + pos);
        return new TankBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level worldIn, BlockPos pos, Player player,
            BlockHitResult hit) {
        BlockEntity blockEntity = worldIn.getBlockEntity(pos);
        if (!worldIn.isClientSide && player instanceof ServerPlayer serverPlayer) {
            if (blockEntity instanceof TankBlockEntity tank) {
                // Ownership is taken only when none is set; later clicks by other players only
                // show the info.
                if (tank.getOwner() == null) {
                    tank.setOwner(serverPlayer);
                    serverPlayer.sendSystemMessage(Component.literal("§aTanque definido como seu!"));
                }
                tank.showTankInfo(serverPlayer);
                // On the server, a click on a tank returns SUCCESS here. The final return is
                // reached only when no tank entity is present.
                return InteractionResult.SUCCESS;
            }
        } else if (blockEntity instanceof TankBlockEntity tank) {
            blockEntity.setChanged();
            tank.showTankInfoClient();
        }
        return InteractionResult.sidedSuccess(worldIn.isClientSide);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(
            Level level,
            BlockState state,
            BlockEntityType<T> type) {
        // The lambda is chosen once, when the ticker is requested, so a client level only runs
        // clientTick and a server level only runs serverTick.
        return createTickerHelper(
                type,
                TCBBlocksEntity.TANK_BLOCK_ENTITY.get(),
                level.isClientSide
                        ? (tickLevel, tickPos, tickState, entity) -> TankBlockEntity.clientTick(tickLevel, tickPos,
                                tickState, entity)
                        : (tickLevel, tickPos, tickState, entity) -> TankBlockEntity.serverTick(tickLevel, tickPos,
                                tickState, entity));
    }

    @Nullable
    protected static <E extends BlockEntity, A extends BlockEntity> BlockEntityTicker<A> createTickerHelper(
            BlockEntityType<A> type,
            BlockEntityType<E> targetType,
            BlockEntityTicker<? super E> ticker) {
        // Returns the ticker only when the requested type is the tank entity type; any other type
        // gets null and no ticking. The unchecked cast holds because the two types are then equal.
        return targetType == type ? (BlockEntityTicker<A>) ticker : null;
    }
}
