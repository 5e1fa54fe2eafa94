// Stand-in for Minecraft 1.21.1's ServerLevel: only what this mod calls.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * The server's overworld. The client's copy of it (the mirror) gets every block update: the
 * same state, its own block entity, and the server entity's update packet.
 */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    /** The client end of the one local connection block entity packets travel over. */
    private final Connection connection = new Connection(PacketFlow.CLIENTBOUND);
    @Nullable
    private ClientLevel clientMirror;

    public ServerLevel(MinecraftServer server) {
        super(false, Level.OVERWORLD);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public List<ServerPlayer> players() {
        return server.getPlayerList().getPlayers();
    }

    /** Stand-in: the client level that mirrors this one. */
    public void setClientMirror(@Nullable ClientLevel clientMirror) {
        this.clientMirror = clientMirror;
    }

    @Nullable
    public ClientLevel getClientMirror() {
        return clientMirror;
    }

    /** The particles reach the client level, which accepts them and draws nothing; returns how many were sent. */
    public <T extends ParticleOptions> int sendParticles(T type, double posX, double posY, double posZ, int particleCount,
            double xOffset, double yOffset, double zOffset, double speed) {
        if (clientMirror == null) {
            return 0;
        }
        for (int i = 0; i < particleCount; i++) {
            clientMirror.addParticle(type, posX, posY, posZ, 0, 0, 0);
        }
        return particleCount;
    }

    /** Brings the client's block at pos up to date, then hands it the server entity's update packet. */
    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        if (clientMirror == null) {
            return;
        }
        clientMirror.setBlock(pos, getBlockState(pos), flags);
        BlockEntity serverEntity = getBlockEntity(pos);
        BlockEntity clientEntity = clientMirror.getBlockEntity(pos);
        if (serverEntity == null || clientEntity == null) {
            return;
        }
        if (serverEntity.getUpdatePacket() instanceof ClientboundBlockEntityDataPacket packet) {
            clientEntity.onDataPacket(connection, packet, clientMirror.registryAccess());
        }
    }

    /**
     * Stand-in for saving the world and opening it again: the server's block entities are
     * reloaded from NBT, and the client makes each one anew from the server's update tag, as a
     * joining client does with the chunk data.
     */
    @Override
    public void saveAndReloadBlockEntities() {
        super.saveAndReloadBlockEntities();
        if (clientMirror == null) {
            return;
        }
        for (BlockEntity serverEntity : blockEntities()) {
            BlockPos pos = serverEntity.getBlockPos();
            BlockState state = clientMirror.getBlockState(pos);
            if (state.getBlock() instanceof EntityBlock block) {
                BlockEntity fresh = block.newBlockEntity(pos, state);
                if (fresh != null) {
                    clientMirror.setBlockEntity(fresh);
                    fresh.handleUpdateTag(serverEntity.getUpdateTag(registryAccess()), clientMirror.registryAccess());
                }
            }
        }
    }

    /**
     * Stand-in for a player using the block at pos with an empty hand: the block's useWithoutItem
     * runs on this level with the server player, then on the client level with the client player.
     */
    public InteractionResult standInUse(Player serverPlayer, Player clientPlayer, BlockPos pos) {
        InteractionResult result = standInUse(serverPlayer, pos);
        if (clientMirror != null) {
            clientMirror.standInUse(clientPlayer, pos);
        }
        return result;
    }
}
