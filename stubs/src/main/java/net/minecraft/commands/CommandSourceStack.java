// Stand-in for Minecraft 1.21.1's CommandSourceStack: only what this mod calls.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Who runs a command: a player (feedback goes to that player's chat) or the console (player null,
 * feedback goes to the log), with a position, a level and a permission level (4 = operator/console).
 */
public class CommandSourceStack {
    private static final Logger LOGGER = LoggerFactory.getLogger("Commands");
    private final MinecraftServer server;
    private final ServerLevel level;
    private final ServerPlayer player;
    private final Vec3 position;
    private final int permissionLevel;
    private final String textName;

    public CommandSourceStack(MinecraftServer server, ServerLevel level, ServerPlayer player, Vec3 position,
            int permissionLevel, String textName) {
        this.server = server;
        this.level = level;
        this.player = player;
        this.position = position;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public Vec3 getPosition() {
        return position;
    }

    /** The player running the command, or null for the console. */
    public ServerPlayer getPlayer() {
        return player;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    /** Feedback of a command that worked; {@code broadcastToAdmins} also writes it to the server log. */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        Component text = message.get();
        if (player != null) {
            player.sendSystemMessage(text);
            if (broadcastToAdmins) {
                LOGGER.info("[{}: {}]", textName, text.getString());
            }
        } else {
            LOGGER.info(text.getString());
        }
    }

    /** Feedback of a command that failed, shown in red. */
    public void sendFailure(Component message) {
        if (player != null) {
            player.sendSystemMessage(Component.empty().append(message).withStyle(ChatFormatting.RED));
        } else {
            LOGGER.warn(message.getString());
        }
    }
}
