// Stand-in for Brigadier's LiteralArgumentBuilder: a node matched by its own name.
package com.mojang.brigadier.builder;

import java.util.Map;

import com.mojang.brigadier.StringReader;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override
    public String getName() { return literal; }

    @Override
    public boolean read(StringReader reader, Map<String, Object> arguments) {
        // A mismatch still moves the cursor here, unlike Brigadier, which restores it.
        return reader.readUnquotedString().equals(literal);
    }
}
