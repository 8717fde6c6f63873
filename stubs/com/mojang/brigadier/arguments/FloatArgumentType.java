// Stand-in for Brigadier: only the members this mod calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class FloatArgumentType extends NumberArgumentType<Float> {
    private FloatArgumentType(float minimum, float maximum) { super("float", "Float", minimum, maximum); }

    public static FloatArgumentType floatArg(float min, float max) { return new FloatArgumentType(min, max); }

    public static float getFloat(CommandContext<?> context, String name) {
        return context.getArgument(name, Float.class);
    }

    @Override Float valueOf(String text) { return Float.parseFloat(text); }
    @Override boolean less(Float a, Float b) { return a < b; }
}
