// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** A 16x16x16 view over the level's block map. */
public class LevelChunkSection {
    private final Level level;
    private final int sx, sy, sz;

    public LevelChunkSection(Level level, int sectionX, int sectionY, int sectionZ) {
        this.level = level; this.sx = sectionX; this.sy = sectionY; this.sz = sectionZ;
    }

    public boolean m_188008_() { return level.nonAirInSection(sx, sy, sz) == 0; }

    public BlockState m_62982_(int x, int y, int z) {
        return level.m_8055_(new BlockPos((sx << 4) + x, (sy << 4) + y, (sz << 4) + z));
    }
}
