// Stand-in for Brigadier's CommandDispatcher: only what this mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.LinkedHashMap;
import java.util.Map;

/** Holds the command tree; parses an input line along it and runs the command it ends on. */
public class CommandDispatcher<S> {
    // Minecraft's wording of Brigadier's built-in dispatcher errors.
    public static final String UNKNOWN_COMMAND = "Unknown or incomplete command, see below for error";
    public static final String UNKNOWN_ARGUMENT = "Incorrect argument for command";
    public static final String EXPECTED_SEPARATOR = "Expected whitespace to end one argument, but found trailing data";

    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Parses {@code input} (no leading '/') for {@code source} and runs it; returns the command's result. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Parse<S> parse = parseNodes(root, new StringReader(input), source, new LinkedHashMap<>(), null);
        StringReader reader = parse.reader;
        if (reader.canRead()) {
            if (parse.errors.size() == 1) {
                throw parse.errors.values().iterator().next();
            }
            throw reader.error(parse.node == null ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT);
        }
        if (parse.node == null || parse.node.getCommand() == null) {
            throw reader.error(UNKNOWN_COMMAND);
        }
        return parse.node.getCommand().run(new CommandContext<>(source, input, parse.arguments));
    }

    /** How far a parse got: the last node matched, its arguments, the reader after it, and the errors met there. */
    private record Parse<T>(CommandNode<T> node, Map<String, Object> arguments, StringReader reader,
            Map<CommandNode<T>, CommandSyntaxException> errors) {
    }

    private Parse<S> parseNodes(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments,
            CommandNode<S> matched) {
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        Parse<S> best = null;
        for (CommandNode<S> child : node.getRelevantNodes(reader)) {
            // A node its requirement refuses is invisible, as if it did not exist.
            if (!child.canUse(source)) {
                continue;
            }
            StringReader childReader = new StringReader(reader);
            Map<String, Object> childArguments = new LinkedHashMap<>(arguments);
            try {
                child.parse(childReader, childArguments);
                if (childReader.canRead() && childReader.peek() != ' ') {
                    throw childReader.error(EXPECTED_SEPARATOR);
                }
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }
            Parse<S> parse;
            if (childReader.canRead(2)) {
                childReader.skip();
                parse = parseNodes(child, childReader, source, childArguments, child);
            } else {
                parse = new Parse<>(child, childArguments, childReader, Map.of());
            }
            // Prefer the first parse that used up the whole input.
            if (best == null || (best.reader.canRead() && !parse.reader.canRead())) {
                best = parse;
            }
        }
        return best != null ? best : new Parse<>(matched, arguments, reader, errors);
    }
}
