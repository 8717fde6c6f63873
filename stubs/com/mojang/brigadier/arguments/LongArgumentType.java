// Stand-in for Brigadier: only the members this mod calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class LongArgumentType extends NumberArgumentType<Long> {
    private LongArgumentType(long minimum, long maximum) { super("long", "Long", minimum, maximum); }

    public static LongArgumentType longArg(long min) { return longArg(min, Long.MAX_VALUE); }
    public static LongArgumentType longArg(long min, long max) { return new LongArgumentType(min, max); }

    public static long getLong(CommandContext<?> context, String name) {
        return context.getArgument(name, Long.class);
    }

    @Override Long valueOf(String text) { return Long.parseLong(text); }
    @Override boolean less(Long a, Long b) { return a < b; }
}
