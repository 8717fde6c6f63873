// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties f_60439_;

    protected BlockBehaviour(Properties properties) { this.f_60439_ = properties; }

    /** use: a player right-clicks the block. */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }
    /** onRemove: the state at pos was replaced by newState (the old block entity is still there). */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {}

    public static class Properties {
        /**
         * Only these three settings are kept; the other Minecraft block properties have no setter
         * here.
         */
        float destroyTime;
        boolean requiresCorrectToolForDrops;
        boolean replaceable;

        public static Properties m_284310_() { return new Properties(); }

        /**
         * The explosion resistance is dropped; Minecraft stores it alongside the destroy time.
         */
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            return this;
        }
        public Properties m_60978_(float strength) { return m_60913_(strength, strength); }
        public Properties m_60966_() { return m_60978_(0.0F); }
        public Properties m_60999_() { requiresCorrectToolForDrops = true; return this; }
        public Properties m_280170_() { replaceable = true; return this; }
    }

    /** Host helpers for BlockState. */
    public static float destroyTime(Block b) { return b.f_60439_.destroyTime; }
    public static boolean requiresTool(Block b) { return b.f_60439_.requiresCorrectToolForDrops; }
    public static boolean replaceable(Block b) { return b.f_60439_.replaceable; }
}
