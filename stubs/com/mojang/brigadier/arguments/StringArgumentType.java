// Stand-in for Brigadier's StringArgumentType: one word, a word or "quoted string", or the rest of the line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    private enum Kind { WORD, STRING, GREEDY }

    private final Kind kind;

    private StringArgumentType(Kind kind) {
        this.kind = kind;
    }

    public static StringArgumentType word() { return new StringArgumentType(Kind.WORD); }
    public static StringArgumentType string() { return new StringArgumentType(Kind.STRING); }
    public static StringArgumentType greedyString() { return new StringArgumentType(Kind.GREEDY); }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        String text = reader.string;
        if (kind == Kind.GREEDY) {
            String rest = text.substring(reader.cursor);
            reader.cursor = text.length();
            return rest;
        }
        // Only double quotes start a quoted string here, with no backslash escapes, unlike
        // Brigadier.
        if (kind == Kind.STRING && text.startsWith("\"", reader.cursor)) {
            int end = text.indexOf('"', reader.cursor + 1);
            if (end < 0) throw new CommandSyntaxException("Unclosed quoted string");
            String quoted = text.substring(reader.cursor + 1, end);
            reader.cursor = end + 1;
            return quoted;
        }
        // Brigadier's unquoted read also stops at any character other than letters, digits, _, -,
        // . and +.
        return reader.readUnquotedString();
    }
}
