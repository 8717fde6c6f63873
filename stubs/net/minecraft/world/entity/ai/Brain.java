// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain<E> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();

    public <U> void m_21879_(MemoryModuleType<U> type, U value) {
        // Any type is stored here; the game ignores unregistered memory types.
        if (value == null) memories.remove(type); else memories.put(type, value);
    }
    public <U> void m_21936_(MemoryModuleType<U> type) { memories.remove(type); }
}
