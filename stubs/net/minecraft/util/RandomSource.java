// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.util;

import java.util.Random;

/** The host's random interface (the mod only passes one along). */
public interface RandomSource {
    static RandomSource m_216327_() { return new Wrapped(new Random()); }

    final class Wrapped implements RandomSource {
        /**
         * The Random is dropped, unlike Minecraft's create(), which returns a working generator.
         */
        Wrapped(Random random) {}
    }
}
