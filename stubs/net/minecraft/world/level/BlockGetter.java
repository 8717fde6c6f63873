// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;

public interface BlockGetter {
    BlockState m_8055_(BlockPos pos);
    BlockEntity m_7702_(BlockPos pos);
    FluidState m_6425_(BlockPos pos);
    /**
     * Abstract here; the real interface has a default body.
     */
    BlockHitResult m_45547_(ClipContext ctx);
    int m_141937_();
    int m_151558_();
}
