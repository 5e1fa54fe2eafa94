// Stand-in for Minecraft 1.21.1's LocalPlayer: only what this mod calls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.jetbrains.annotations.Nullable;

/**
 * The client's side of the player, the twin of the ServerPlayer with the same UUID. What the
 * client would send to the server goes straight to that twin.
 */
public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, GameProfile gameProfile) {
        super(level, gameProfile);
    }

    /** Shows the message in this client's chat. */
    @Override
    public void sendSystemMessage(Component message) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft != null) {
            minecraft.receiveSystemChat(message);
        }
    }

    /** Closes the open menu on both sides: here and on the server twin. */
    @Override
    public void closeContainer() {
        clientSideCloseContainer();
        ServerPlayer twin = serverTwin();
        if (twin != null) {
            twin.doCloseContainer();
        }
    }

    /** Closes the client's menu and its screen only (what the client does when the server closed it). */
    public void clientSideCloseContainer() {
        super.closeContainer();
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft != null && minecraft.screen != null) {
            minecraft.setScreen(null);
        }
    }

    @Nullable
    private ServerPlayer serverTwin() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server == null ? null : server.getPlayerList().getPlayer(getUUID());
    }
}
