// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    ResourceLocation m_7981_(T value);

    T m_7745_(ResourceLocation id);
}
