// Stand-in for Minecraft 1.21.1's Commands: only what this mod calls.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The server's command dispatcher, and running a typed command line with errors reported to its source. */
public class Commands {
    private static final Logger LOGGER = LoggerFactory.getLogger("Commands");
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /** Runs {@code command} (a leading '/' is dropped); a syntax error goes to the source in red, with where it lies. */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getRawMessage()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                source.sendFailure(errorContext(e));
            }
        } catch (RuntimeException e) {
            LOGGER.error("Command exception: /{}", line, e);
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command"));
        }
    }

    /** "...last ten characters" in gray, the rest of the input in red underlined, then "<--[HERE]". */
    private static Component errorContext(CommandSyntaxException e) {
        String input = e.getInput();
        int cursor = Math.min(input.length(), e.getCursor());
        MutableComponent line = Component.empty().withStyle(ChatFormatting.GRAY);
        line.append(Component.literal((cursor > 10 ? "..." : "") + input.substring(Math.max(0, cursor - 10), cursor)));
        if (cursor < input.length()) {
            line.append(Component.literal(input.substring(cursor)).withStyle(ChatFormatting.RED).withStyle(ChatFormatting.UNDERLINE));
        }
        line.append(Component.literal("<--[HERE]").withStyle(ChatFormatting.RED).withStyle(ChatFormatting.ITALIC));
        return line;
    }
}
