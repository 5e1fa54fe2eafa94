// Stand-in for NeoForge 21.1's ServerLifecycleHooks: only what this mod calls.
package net.neoforged.neoforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static volatile MinecraftServer currentServer;

    /** Null while no server runs. */
    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** Called by the host as its server starts. */
    public static void handleServerAboutToStart(MinecraftServer server) {
        currentServer = server;
    }
}
