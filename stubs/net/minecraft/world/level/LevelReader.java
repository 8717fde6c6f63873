// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
    boolean m_5776_();
    boolean m_46805_(BlockPos pos);
    BlockPos m_5452_(Heightmap.Types type, BlockPos pos);
    int m_6924_(Heightmap.Types type, int x, int z);
    int m_46803_(BlockPos pos);
    RegistryAccess m_9598_();
}
