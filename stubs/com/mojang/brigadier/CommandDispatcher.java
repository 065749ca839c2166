// Stand-in of Brigadier's CommandDispatcher (not served by Maven Central): keeps the registered
// trees and runs one input line, word by word, against them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> roots = new LinkedHashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        // Registering the same literal twice replaces the earlier tree; Brigadier merges them.
        roots.put(command.getLiteral(), command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.trim().split("\\s+");
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = roots.get(words[0]);
        if (node == null || !node.getRequirement().test(source)) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        for (int i = 1; i < words.length; i++) {
            node = child(node, words[i], source, arguments);
            if (node == null) throw new CommandSyntaxException("Incorrect argument for command: " + input);
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private ArgumentBuilder<S, ?> child(ArgumentBuilder<S, ?> node, String word, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        List<ArgumentBuilder<S, ?>> children = node.getChildren();
        for (ArgumentBuilder<S, ?> c : children) {
            if (c instanceof LiteralArgumentBuilder<?> l && l.getLiteral().equals(word) && c.getRequirement().test(source)) {
                return c;
            }
        }
        for (ArgumentBuilder<S, ?> c : children) {
            // Only the first argument child passing its requirement is tried, and its parse error
            // is thrown; Brigadier tries the others too.
            if (c instanceof RequiredArgumentBuilder<?, ?> r && c.getRequirement().test(source)) {
                arguments.put(r.getName(), r.getType().parse(word));
                return c;
            }
        }
        return null;
    }
}
