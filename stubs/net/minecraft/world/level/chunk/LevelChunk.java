// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

/** A 16-wide column of the level's block map; its sections are views, not copies. */
public class LevelChunk extends ChunkAccess {
    private final Level level;

    public LevelChunk(Level level, ChunkPos pos) { super(pos); this.level = level; }

    @Override public LevelChunkSection[] m_7103_() {
        int min = level.m_141937_() >> 4, count = (level.m_151558_() - level.m_141937_()) >> 4;
        // A new array on each call, unlike Minecraft's stored one.
        LevelChunkSection[] out = new LevelChunkSection[count];
        for (int i = 0; i < count; i++) out[i] = new LevelChunkSection(level, chunkPos.f_45578_, min + i, chunkPos.f_45579_);
        return out;
    }

    /** Section Y coordinate (block Y >> 4) of the section at this index. */
    @Override public int m_151568_(int sectionIndex) { return (level.m_141937_() >> 4) + sectionIndex; }
}
