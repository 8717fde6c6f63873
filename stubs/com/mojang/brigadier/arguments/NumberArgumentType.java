// Stand-in for Brigadier: the bounds and parsing IntegerArgumentType, LongArgumentType and FloatArgumentType share (not a Brigadier class).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A number argument within [minimum, maximum]; name and label word its error messages ("Invalid int", "Integer must be"). */
abstract class NumberArgumentType<T> implements ArgumentType<T> {
    private final String name;
    private final String label;
    private final T minimum;
    private final T maximum;

    NumberArgumentType(String name, String label, T minimum, T maximum) {
        this.name = name;
        this.label = label;
        this.minimum = minimum;
        this.maximum = maximum;
    }

    /** The number the text spells (NumberFormatException if none). */
    abstract T valueOf(String text);

    /** a < b, compared as the primitive numbers. */
    abstract boolean less(T a, T b);

    @Override
    public T parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // This reads a whole unquoted word, so "5abc" fails here; Brigadier reads only the
        // number's characters and stops before "abc".
        String text = reader.readUnquotedString();
        T value;
        try {
            value = valueOf(text);
        } catch (NumberFormatException e) {
            reader.setCursor(start);
            throw CommandSyntaxException.of("Invalid " + name + " '" + text + "'", reader);
        }
        if (less(value, minimum) || less(maximum, value)) {
            reader.setCursor(start);
            throw CommandSyntaxException.of(label + " must be between " + minimum + " and " + maximum + ", found " + value, reader);
        }
        return value;
    }
}
