// Stand-in for Brigadier's CommandDispatcher: keeps the registered tree and parses typed lines against it.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    /**
     * Brigadier's register builds a command node and returns it, while this one stores and returns
     * the builder itself.
     */
    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
        return command;
    }

    /** The node reached by following these names from the root, or null. */
    public ArgumentBuilder<S, ?> findNode(List<String> path) {
        List<ArgumentBuilder<S, ?>> nodes = roots;
        ArgumentBuilder<S, ?> found = null;
        for (String name : path) {
            found = nodes.stream().filter(node -> node.getName().equals(name)).findFirst().orElse(null);
            if (found == null) return null;
            nodes = found.getChildren();
        }
        return found;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        Command<S> command = parse(roots, new StringReader(input, 0), arguments, source);
        if (command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return command.run(new CommandContext<>(source, arguments));
    }

    private Command<S> parse(List<ArgumentBuilder<S, ?>> nodes, StringReader reader, Map<String, Object> arguments, S source) {
        int start = reader.cursor;
        // Children are tried in order and the first full parse wins, where Brigadier tries a
        // matching literal alone before any argument.
        for (ArgumentBuilder<S, ?> node : nodes) {
            reader.cursor = start;
            if (!node.canUse(source) || !node.read(reader, arguments)) continue;
            if (reader.cursor == reader.string.length()) {
                if (node.getCommand() != null) return node.getCommand();
            } else if (reader.string.charAt(reader.cursor) == ' ') {
                reader.cursor++;
                Command<S> command = parse(node.getChildren(), reader, arguments, source);
                if (command != null) return command;
            }
        }
        return null;
    }
}
