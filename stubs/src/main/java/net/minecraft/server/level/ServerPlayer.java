// Stand-in for Minecraft 1.21.1's ServerPlayer: only what this mod calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.OptionalInt;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.jetbrains.annotations.Nullable;

/**
 * The server's side of a player. Without a network connection, what the server would send to the
 * player's client goes straight to the local client when its player has the same UUID.
 */
public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile) {
        super(level, gameProfile);
        this.server = server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level;
    }

    /** 4 for an operator, 0 otherwise. */
    @Override
    public int getPermissionLevel() {
        return server.getPlayerList().isOp(getGameProfile()) ? PlayerList.OP_PERMISSION_LEVEL : 0;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, serverLevel(), this, position(), getPermissionLevel(), getScoreboardName());
    }

    /** Shows the message in the player's chat: the local client receives it as system chat. */
    @Override
    public void sendSystemMessage(Component message) {
        Minecraft minecraft = clientMinecraft();
        if (minecraft != null) {
            minecraft.receiveSystemChat(message);
        }
    }

    /**
     * Opens a menu: the server menu from the provider with the next container id, then on the
     * client the menu made by its type's factory and the screen registered for the type.
     */
    public OptionalInt openMenu(@Nullable MenuProvider provider) {
        if (provider == null) {
            return OptionalInt.empty();
        }
        if (containerMenu != inventoryMenu) {
            closeContainer();
        }
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        containerMenu = menu;
        Minecraft minecraft = clientMinecraft();
        if (minecraft != null) {
            MenuScreens.create(menu.getType(), minecraft, menu.containerId, provider.getDisplayName());
        }
        return OptionalInt.of(menu.containerId);
    }

    /** Closes the open menu on both sides. */
    @Override
    public void closeContainer() {
        doCloseContainer();
        Minecraft minecraft = clientMinecraft();
        if (minecraft != null) {
            minecraft.player.clientSideCloseContainer();
        }
    }

    /** Closes the server's menu only (what the server does when the client reports it closed). */
    public void doCloseContainer() {
        super.closeContainer();
    }

    /** Moves the player, and its client twin with it (as the server's position packet would). */
    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        setLevel(level);
        moveTo(x, y, z, yRot, xRot);
        Minecraft minecraft = clientMinecraft();
        if (minecraft != null) {
            minecraft.player.moveTo(x, y, z, yRot, xRot);
        }
    }

    /** Item use and effects, then closing a menu that is no longer valid. */
    @Override
    public void tick() {
        super.tick();
        if (containerMenu != inventoryMenu && !containerMenu.stillValid(this)) {
            closeContainer();
        }
    }

    /** The local client, when its player is this player. */
    @Nullable
    private Minecraft clientMinecraft() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft == null || minecraft.player == null || !minecraft.player.getUUID().equals(getUUID())) {
            return null;
        }
        return minecraft;
    }
}
