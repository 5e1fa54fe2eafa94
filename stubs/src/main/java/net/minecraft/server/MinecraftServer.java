// Stand-in for Minecraft 1.21.1's MinecraftServer: only what this mod calls.
package net.minecraft.server;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.HolderLookup;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.WorldData;
import net.minecraft.world.phys.Vec3;

/**
 * The integrated server: one level (the overworld of the world "world"), its players, its
 * commands, and a queue of work run at the start of each tick.
 */
public class MinecraftServer {
    private static final String LEVEL_NAME = "world";

    private final ServerLevel overworld;
    private final PlayerList playerList;
    private final Commands commands = new Commands();
    private final WorldData worldData = () -> LEVEL_NAME;
    private final Queue<Runnable> pendingTasks = new ConcurrentLinkedQueue<>();

    public MinecraftServer() {
        this.overworld = new ServerLevel(this);
        this.playerList = new PlayerList();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public Iterable<ServerLevel> getAllLevels() {
        return List.of(overworld);
    }

    public WorldData getWorldData() {
        return worldData;
    }

    public HolderLookup.Provider registryAccess() {
        return overworld.registryAccess();
    }

    public Commands getCommands() {
        return commands;
    }

    /** The console's source: no player, at the spawn point, permission 4. */
    public CommandSourceStack createCommandSourceStack() {
        Vec3 spawn = new Vec3(0.5, Level.GROUND_Y + 1, 0.5);
        return new CommandSourceStack(this, overworld, null, spawn, 4, "Server");
    }

    /** Queues work for the start of the next tick (any thread may call it). */
    public void execute(Runnable task) {
        pendingTasks.add(task);
    }

    /** One server tick: queued work, then block entity tickers, then each player (item use, effects, open menu). */
    public void tickServer() {
        Runnable task;
        while ((task = pendingTasks.poll()) != null) {
            task.run();
        }
        overworld.tickBlockEntities();
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) {
            player.tick();
        }
    }
}
