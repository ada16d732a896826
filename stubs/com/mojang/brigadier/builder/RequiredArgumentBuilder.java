// Stand-in for Brigadier's RequiredArgumentBuilder: a node that reads a named argument of its type.
package com.mojang.brigadier.builder;

import java.util.Map;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    public RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public String getName() { return name; }

    @Override
    public boolean read(StringReader reader, Map<String, Object> arguments) {
        int start = reader.cursor;
        try {
            arguments.put(name, type.parse(reader));
        } catch (CommandSyntaxException e) {
            // A parse error becomes a plain mismatch here, whereas Brigadier lets the exception
            // propagate.
            return false;
        }
        return reader.cursor > start;
    }
}
