// Stand-in for Minecraft 1.21.1's Level: only what this mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.BlockCapability;

import org.jetbrains.annotations.Nullable;

/**
 * One world: block states and block entities by position over a flat ground of grass at y 63
 * (air everywhere else), between build heights -64 and 320.
 */
public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD =
            ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    /** Stand-in: the y of the flat grass ground. */
    public static final int GROUND_Y = 63;
    private static final int MIN_BUILD_HEIGHT = -64;
    private static final int MAX_BUILD_HEIGHT = 320;
    private static final int UPDATE_CLIENTS = 2;

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    /** The registries both sides share; this mod's data looks nothing up through them. */
    private static final HolderLookup.Provider REGISTRIES = HolderLookup.Provider.create(Stream.empty());
    /** Blocks set by position, per column (x, z) and then by y; unset positions are the ground. */
    private final Map<Column, TreeMap<Integer, BlockState>> columns = new HashMap<>();
    private final Map<Key, BlockEntity> blockEntities = new LinkedHashMap<>();

    private record Column(int x, int z) {
    }

    private record Key(int x, int y, int z) {
        static Key of(BlockPos pos) {
            return new Key(pos.getX(), pos.getY(), pos.getZ());
        }
    }

    protected Level(boolean isClientSide, ResourceKey<Level> dimension) {
        this.isClientSide = isClientSide;
        this.dimension = dimension;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public HolderLookup.Provider registryAccess() {
        return REGISTRIES;
    }

    public RandomSource getRandom() {
        return random;
    }

    @Nullable
    public MinecraftServer getServer() {
        return null;
    }

    public abstract List<? extends Player> players();

    @Nullable
    public Player getPlayerByUUID(UUID uuid) {
        for (Player player : players()) {
            if (uuid.equals(player.getUUID())) {
                return player;
            }
        }
        return null;
    }

    public int getMinBuildHeight() {
        return MIN_BUILD_HEIGHT;
    }

    private static boolean isOutsideBuildHeight(BlockPos pos) {
        return pos.getY() < MIN_BUILD_HEIGHT || pos.getY() >= MAX_BUILD_HEIGHT;
    }

    // ---- blocks ----

    @Override
    public BlockState getBlockState(BlockPos pos) {
        TreeMap<Integer, BlockState> column = columns.get(new Column(pos.getX(), pos.getZ()));
        BlockState set = column == null ? null : column.get(pos.getY());
        if (set != null) {
            return set;
        }
        return pos.getY() == GROUND_Y ? Blocks.GRASS_BLOCK.defaultBlockState() : Blocks.AIR.defaultBlockState();
    }

    /** The first y above the topmost non-air block of the column, or the minimum build height for an empty column. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        TreeMap<Integer, BlockState> column = columns.get(new Column(x, z));
        int top = MIN_BUILD_HEIGHT - 1;
        if (column != null) {
            for (Map.Entry<Integer, BlockState> entry : column.descendingMap().entrySet()) {
                if (!entry.getValue().isAir()) {
                    top = entry.getKey();
                    break;
                }
            }
        }
        if (top < GROUND_Y && !getBlockState(new BlockPos(x, GROUND_Y, z)).isAir()) {
            top = GROUND_Y;
        }
        return top + 1;
    }

    /**
     * Sets the state; a block entity goes with it when the block changes (the old one is removed,
     * the new block's newBlockEntity makes one). With flag 2 clients are told (sendBlockUpdated).
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos)) {
            return false;
        }
        BlockState old = getBlockState(pos);
        if (old.equals(state)) {
            return false;
        }
        BlockPos at = new BlockPos(pos.getX(), pos.getY(), pos.getZ());
        columns.computeIfAbsent(new Column(at.getX(), at.getZ()), key -> new TreeMap<>()).put(at.getY(), state);

        Key key = Key.of(at);
        BlockEntity existing = blockEntities.get(key);
        if (existing != null) {
            if (old.getBlock() != state.getBlock()) {
                existing.setRemoved();
                blockEntities.remove(key);
            } else {
                existing.setBlockState(state);
            }
        }
        if (state.getBlock() instanceof EntityBlock entityBlock && !blockEntities.containsKey(key)) {
            BlockEntity created = entityBlock.newBlockEntity(at, state);
            if (created != null) {
                setBlockEntity(created);
            }
        }
        if ((flags & UPDATE_CLIENTS) != 0) {
            sendBlockUpdated(at, old, state, flags);
        }
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /** Tells clients about a change at pos; a client level has nobody to tell. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    // ---- block entities ----

    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        BlockEntity blockEntity = blockEntities.get(Key.of(pos));
        return blockEntity == null || blockEntity.isRemoved() ? null : blockEntity;
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntity.clearRemoved();
        BlockEntity old = blockEntities.put(Key.of(blockEntity.getBlockPos()), blockEntity);
        if (old != null && old != blockEntity) {
            old.setRemoved();
        }
    }

    /** Stand-in: the block entities in the order they were set (for ticking, reloading and rendering). */
    public List<BlockEntity> blockEntities() {
        return new ArrayList<>(blockEntities.values());
    }

    /** Stand-in: runs each block entity's ticker, as its block's getTicker gives it for this level. */
    public void tickBlockEntities() {
        for (BlockEntity blockEntity : blockEntities()) {
            if (blockEntity.isRemoved()) {
                continue;
            }
            BlockState state = getBlockState(blockEntity.getBlockPos());
            if (state.getBlock() instanceof EntityBlock entityBlock && blockEntity.getType().isValid(state)) {
                tick(entityBlock, state, blockEntity);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tick(EntityBlock block, BlockState state, BlockEntity blockEntity) {
        BlockEntityTicker<T> ticker = block.getTicker(this, state, (BlockEntityType<T>) blockEntity.getType());
        if (ticker != null) {
            ticker.tick(this, blockEntity.getBlockPos(), state, (T) blockEntity);
        }
    }

    /**
     * Stand-in for saving the world and opening it again: each block entity is saved to NBT, and
     * a fresh one of the saved type id is loaded from that NBT and put at the saved position.
     */
    public void saveAndReloadBlockEntities() {
        for (BlockEntity saved : blockEntities()) {
            if (saved.isRemoved()) {
                continue;
            }
            CompoundTag tag = saved.saveWithFullMetadata(registryAccess());
            BlockPos pos = new BlockPos(tag.getInt("x"), tag.getInt("y"), tag.getInt("z"));
            BlockEntityType<?> type = tag.contains("id")
                    ? BuiltInRegistries.BLOCK_ENTITY_TYPE.get(ResourceLocation.parse(tag.getString("id")))
                    : saved.getType();
            BlockEntity fresh = type == null ? null : type.create(pos, getBlockState(pos));
            if (fresh != null) {
                fresh.loadWithComponents(tag, registryAccess());
                setBlockEntity(fresh);
            }
        }
    }

    // ---- capabilities ----

    /** The capability of the block at pos for the context (a side, or null), from the providers registered for it. */
    @Nullable
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, @Nullable C context) {
        return capability.getCapability(this, pos, getBlockState(pos), getBlockEntity(pos), context);
    }

    // ---- sounds, particles, rays ----

    /** The stand-in has no speakers for world sounds: a sound played prints its id. */
    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
        System.out.println("[sound] " + sound.getLocation());
    }

    /** Particles are not drawn by the stand-in (and a server level never draws them). */
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed,
            double zSpeed) {
    }

    /** Walks the ray block by block and stops at the first non-air block (every block is a full cube here). */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        double dx = to.x - from.x;
        double dy = to.y - from.y;
        double dz = to.z - from.z;
        int x = (int) Math.floor(from.x);
        int y = (int) Math.floor(from.y);
        int z = (int) Math.floor(from.z);
        int stepX = (int) Math.signum(dx);
        int stepY = (int) Math.signum(dy);
        int stepZ = (int) Math.signum(dz);
        double tDeltaX = stepX == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dx);
        double tDeltaY = stepY == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dy);
        double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dz);
        double tMaxX = stepX == 0 ? Double.MAX_VALUE : tDeltaX * (stepX > 0 ? x + 1 - from.x : from.x - x);
        double tMaxY = stepY == 0 ? Double.MAX_VALUE : tDeltaY * (stepY > 0 ? y + 1 - from.y : from.y - y);
        double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : tDeltaZ * (stepZ > 0 ? z + 1 - from.z : from.z - z);
        Direction face = nearestAgainst(dx, dy, dz);
        double t = 0.0;
        while (t <= 1.0) {
            BlockPos pos = new BlockPos(x, y, z);
            if (!getBlockState(pos).isAir()) {
                Vec3 at = new Vec3(from.x + dx * t, from.y + dy * t, from.z + dz * t);
                return new BlockHitResult(at, face, pos, t == 0.0);
            }
            if (tMaxX <= tMaxY && tMaxX <= tMaxZ) {
                t = tMaxX;
                tMaxX += tDeltaX;
                x += stepX;
                face = stepX > 0 ? Direction.WEST : Direction.EAST;
            } else if (tMaxY <= tMaxZ) {
                t = tMaxY;
                tMaxY += tDeltaY;
                y += stepY;
                face = stepY > 0 ? Direction.DOWN : Direction.UP;
            } else {
                t = tMaxZ;
                tMaxZ += tDeltaZ;
                z += stepZ;
                face = stepZ > 0 ? Direction.NORTH : Direction.SOUTH;
            }
        }
        BlockPos end = new BlockPos((int) Math.floor(to.x), (int) Math.floor(to.y), (int) Math.floor(to.z));
        return BlockHitResult.miss(to, nearestAgainst(dx, dy, dz), end);
    }

    /** The face a ray along (dx, dy, dz) meets first: the one against its largest component. */
    private static Direction nearestAgainst(double dx, double dy, double dz) {
        double ax = Math.abs(dx);
        double ay = Math.abs(dy);
        double az = Math.abs(dz);
        if (ax >= ay && ax >= az) {
            return dx > 0 ? Direction.WEST : Direction.EAST;
        }
        if (ay >= az) {
            return dy > 0 ? Direction.DOWN : Direction.UP;
        }
        return dz > 0 ? Direction.NORTH : Direction.SOUTH;
    }

    // ---- stand-in verbs of the example ----

    /**
     * Stand-in for a player placing a block from their main hand at pos, as a block item does:
     * the block's state for placement is set (clients are told) and the block's setPlacedBy runs.
     * Returns the placed state, or null when the block refused the placement.
     */
    @Nullable
    public BlockState standInPlace(Player player, Block block, BlockPos pos) {
        ItemStack stack = player.getMainHandItem();
        BlockPos below = new BlockPos(pos.getX(), pos.getY() - 1, pos.getZ());
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5), Direction.UP, below, false);
        BlockPlaceContext context = new BlockPlaceContext(this, player, InteractionHand.MAIN_HAND, stack, hit);
        BlockState state = block.getStateForPlacement(context);
        if (state == null || !setBlock(pos, state, 11)) {
            return null;
        }
        block.setPlacedBy(this, pos, state, player, stack);
        return state;
    }

    /** Stand-in for a player using the block at pos with an empty hand, on this side only. */
    public InteractionResult standInUse(Player player, BlockPos pos) {
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5), Direction.UP, pos, false);
        return getBlockState(pos).useWithoutItem(this, player, hit);
    }
}
