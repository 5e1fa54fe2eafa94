// Stand-in for Brigadier's LiteralCommandNode: only what this mod calls.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Map;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(command, requirement);
        this.literal = literal;
    }

    @Override
    public String getName() {
        return literal;
    }

    @Override
    public void parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
        // Records nothing on success, whereas Brigadier's parse adds this node and its range to
        // the context.
        int start = reader.getCursor();
        if (!reader.readWord().equals(literal)) {
            reader.setCursor(start);
            throw reader.error("Expected literal " + literal);
        }
    }
}
