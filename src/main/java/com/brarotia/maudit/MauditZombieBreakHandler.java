/*
 * Lets a targeting Zombie on the server break a block between it and its target once it is within
 * 3.5, when the world's settings allow it. findBlockingPos looks one step toward the target at
 * foot level and then head level, using isBreakable's hardness filter. Per-zombie progress is kept
 * in two static maps keyed by UUID, which track which block is being worked and for how many
 * ticks. When progress reaches BREAK_TICKS the block is destroyed and the entries cleared.
 * onLivingTick is an instance method, so it fires only for an instance registered on the event
 * bus.
 */
package com.brarotia.maudit;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MauditZombieBreakHandler {

    private static final int BREAK_TICKS = 60; // 3 seconds

    // Track how long each zombie has been working on its current target
    private static final Map<UUID, Integer> breakProgress = new HashMap<>();
    /**
     * Kept in step with breakProgress: a new target block always resets progress, and
     * clearProgress removes both entries together.
     */
    private static final Map<UUID, BlockPos> breakTarget = new HashMap<>();

    private MauditSettings settings(ServerLevel level) {
        return MauditSettings.getOrCreate(level.m_7654_().m_129783_());
    }

    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Zombie zombie)) return;
        if (zombie.m_9236_().m_5776_()) return;
        if (!(zombie.m_9236_() instanceof ServerLevel level)) return;
        MauditSettings s = settings(level);
        if (!s.isEnabled() || !s.isZombieBreakBlocks()) return;

        LivingEntity target = zombie.m_5448_();
        if (target == null) {
            clearProgress(zombie.m_20148_());
            return;
        }

        // Only work on blocks while close to the target
        double dist = zombie.m_20270_(target);
        if (dist > 3.5) {
            clearProgress(zombie.m_20148_());
            return;
        }

        BlockPos zombiePos = zombie.m_20183_();
        BlockPos targetPos = target.m_20183_();

        // Find what blocks the zombie is trying to walk through
        BlockPos blockingPos = findBlockingPos(level, zombiePos, targetPos);
        UUID id = zombie.m_20148_();

        if (blockingPos == null) {
            clearProgress(id);
            return;
        }

        // Switching blocks restarts the count, so the first tick on a new block yields progress 1.
        BlockPos previous = breakTarget.get(id);
        if (previous == null || !previous.equals(blockingPos)) {
            breakTarget.put(id, blockingPos);
            breakProgress.put(id, 0);
        }

        int progress = breakProgress.getOrDefault(id, 0) + 1;
        breakProgress.put(id, progress);

        // Animate block cracking (0-9 stages)
        int stage = Math.min(9, progress * 10 / BREAK_TICKS);
        level.m_6801_(zombie.m_19879_(), blockingPos, stage);

        if (progress >= BREAK_TICKS) {
            // The state is read again, so a block already emptied is not passed to m_46961_. The
            // second m_6801_ call with -1 runs either way before progress is cleared.
            BlockState state = level.m_8055_(blockingPos);
            if (!state.m_60795_()) {
                level.m_46961_(blockingPos, false);
            }
            level.m_6801_(zombie.m_19879_(), blockingPos, -1);
            clearProgress(id);
        }
    }

    private BlockPos findBlockingPos(ServerLevel level, BlockPos from, BlockPos to) {
        // Check block at feet level first, then head level
        int dx = Integer.signum(to.m_123341_() - from.m_123341_());
        int dz = Integer.signum(to.m_123343_() - from.m_123343_());

        if (dx == 0 && dz == 0) return null;

        // Check the block directly in the direction of travel at feet level
        BlockPos candidate = from.m_7918_(dx, 0, dz);
        if (isBreakable(level, candidate)) return candidate;

        // Check at head level
        BlockPos candidateUp = candidate.m_7494_();
        if (isBreakable(level, candidateUp)) return candidateUp;

        return null;
    }

    private boolean isBreakable(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) return false;
        // Skip blocks that are too hard to break
        float hardness = state.m_60800_(level, pos);
        // Accepts hardness from 0 to 25 inclusive and rejects any negative value.
        return hardness >= 0f && hardness <= 25f; // skip unbreakable (bedrock = -1)
    }

    private void clearProgress(UUID id) {
        breakProgress.remove(id);
        breakTarget.remove(id);
    }
}
