// Stand-in for Minecraft 1.21.1's EntityArgument: only what this mod calls (a single player).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** A player's name (or @s for the source's own player), looked up among the online players when the command runs. */
public class EntityArgument implements ArgumentType<String> {
    private EntityArgument() {
    }

    public static EntityArgument player() {
        return new EntityArgument();
    }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String target = context.getArgument(name, String.class);
        CommandSourceStack source = context.getSource();
        ServerPlayer player = target.equals("@s") ? source.getPlayer()
                : source.getServer().getPlayerList().getPlayerByName(target);
        if (player == null) {
            throw new CommandSyntaxException("No player was found");
        }
        return player;
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        String target = reader.readWord();
        if (target.isEmpty()) {
            throw reader.error("Invalid name or UUID");
        }
        return target;
    }
}
