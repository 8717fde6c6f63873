// Stand-in for Brigadier: only the members this mod calls.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.StringReader;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message, String input, int cursor) {
        // The input and cursor are dropped; Brigadier keeps them.
        super(message);
    }

    public static CommandSyntaxException of(String message, StringReader reader) {
        return new CommandSyntaxException(message, reader.getString(), reader.getCursor());
    }
}
