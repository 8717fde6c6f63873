// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;

public abstract class ChunkAccess {
    protected final ChunkPos chunkPos;

    protected ChunkAccess(ChunkPos pos) { this.chunkPos = pos; }

    public abstract LevelChunkSection[] m_7103_();
    public abstract int m_151568_(int sectionIndex);
}
