// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A block whose placed states carry a block entity (the level creates it on set). */
public interface EntityBlock {
    BlockEntity m_142194_(BlockPos pos, BlockState state);
}
