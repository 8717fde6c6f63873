/*
 * Makes a cat in MINE mode, below its quota, pick a mining tool from its profile hotbar, find the
 * nearest block that tool suits, walk there and break it after a fixed work time.
 * selectToolAndTarget sets both the held tool and targetPos; canContinueToUse and tick re-check
 * that cached target against the held tool and search again once it goes stale. While more than
 * two blocks away, tick clears or approaches the first breakable block on the straight line. Drops
 * go to the cat's inventory or the ground, and the held tool takes one damage.
 */
package com.brarotia.cat;

import com.brarotia.Brarotia;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class CatMineGoal extends Goal {

    /**
     * Horizontal half-width of the search box; the vertical half-height is a fixed 8, so
     * findTargetForTool checks 31 x 17 x 31 = 16,337 positions for each tool it tries.
     */
    private static final int RADIUS        = 15;
    /**
     * Ticks spent within reach before the block breaks; at Minecraft's usual 20 ticks per second
     * that is 1.5 seconds.
     */
    private static final int WORK_DURATION = 30;

    private final Cat cat;
    private final String tag;
    /**
     * Cached target, set by selectToolAndTarget and cleared after mining, on stop, or when
     * canContinueToUse finds it stale.
     */
    private BlockPos targetPos;
    /**
     * Counts ticks spent within reach of targetPos and is reset whenever the target changes.
     */
    private int workTicks;

    /**
     * Time of the last debug line, shared by every debugGate call of this goal instance, so each
     * cat logs at most one debug line every three seconds.
     */
    private long lastDebugLog = 0;

    public CatMineGoal(Cat cat) {
        this.cat = cat;
        String uuid = cat.m_20149_();
        // The first eight characters of the cat's string id serve only as a short prefix that
        // tells cats apart in the log lines.
        this.tag = uuid.substring(0, 8);
        // Claiming MOVE and LOOK keeps other goals that need movement or looking from running
        // alongside this one.
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @SuppressWarnings("deprecation")
    private boolean isMiningTool(ItemStack stack) {
        return stack.m_41720_() instanceof PickaxeItem
            || stack.m_41720_() instanceof ShovelItem
            || stack.m_41720_() instanceof AxeItem;
    }

    /**
     * Shovels and axes each get their own block tag, and every other item falls back to the last
     * tag, so pickaxes share it with anything else passed in.
     */
    private TagKey<Block> tagFor(ItemStack tool) {
        if (tool.m_41720_() instanceof ShovelItem) return BlockTags.f_144283_;
        if (tool.m_41720_() instanceof AxeItem)    return BlockTags.f_144280_;
        return BlockTags.f_144282_;
    }

    /**
     * Returns true at most once per three seconds; each true call uses up the window, so when
     * several messages compete only the first to ask is logged.
     */
    private boolean debugGate() {
        long now = System.currentTimeMillis();
        if (now - lastDebugLog > 3000) { lastDebugLog = now; return true; }
        return false;
    }

    @SuppressWarnings("deprecation")
    private BlockPos findTargetForTool(ServerLevel level, ItemStack tool) {
        BlockPos origin = cat.m_20183_();
        TagKey<Block> requiredTag = tagFor(tool);
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        for (BlockPos pos : BlockPos.m_121940_(
                origin.m_7918_(-RADIUS, -8, -RADIUS),
                origin.m_7918_(RADIUS, 8, RADIUS))) {
            BlockState state = level.m_8055_(pos);
            if (state.m_60795_()) continue;
            if (!state.m_204336_(requiredTag)) continue;
            if (state.m_60800_(level, pos) < 0f) continue;
            if (state.m_60834_() && !tool.m_41735_(state)) continue;
            // Drops are computed for this exact tool stack and this cat, so the filter judges what
            // breaking the block with it would yield.
            List<ItemStack> drops = Block.m_49874_(state, level, pos, level.m_7702_(pos), cat, tool);
            if (!CatAIUtil.dropsMatchTarget(cat, drops, state)) continue;
            double d = pos.m_123331_(origin);
            if (d < bestDist) { bestDist = d; best = pos.m_7949_(); }
        }
        return best;
    }

    /**
     * Tries hotbar slots in order and stops at the first usable tool that finds a target, so an
     * earlier slot wins even when a later tool would reach a closer block. Returns false with no
     * profile or outside a server level, leaving targetPos unchanged.
     */
    private boolean selectToolAndTarget() {
        CatProfile profile = CatAIUtil.getProfile(cat);
        if (profile == null || !(cat.m_9236_() instanceof ServerLevel level)) return false;
        for (ItemStack stack : profile.hotbar) {
            if (stack.m_41619_()) continue;
            if (!isMiningTool(stack)) continue;
            if (!CatGearRequirements.meetsRequirement(profile, stack)) continue;
            BlockPos found = findTargetForTool(level, stack);
            if (found != null) {
                // The main-hand item is replaced only when its item differs, so a held stack of
                // the same item stays as it is.
                if (cat.m_21205_().m_41720_() != stack.m_41720_()) {
                    cat.m_8061_(EquipmentSlot.MAINHAND, stack.m_41777_());
                }
                this.targetPos = found;
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    private boolean cachedTargetStillValid() {
        if (targetPos == null) return false;
        if (!(cat.m_9236_() instanceof ServerLevel level)) return false;
        ItemStack tool = cat.m_21205_();
        if (!isMiningTool(tool)) return false;
        BlockState state = level.m_8055_(targetPos);
        if (state.m_60795_()) return false;
        if (!state.m_204336_(tagFor(tool))) return false;
        if (state.m_60834_() && !tool.m_41735_(state)) return false;
        List<ItemStack> drops = Block.m_49874_(state, level, targetPos, level.m_7702_(targetPos), cat, tool);
        return CatAIUtil.dropsMatchTarget(cat, drops, state);
    }

    /**
     * Samples the straight line from the cat to the target, block by block, and returns the first
     * breakable non-air block before the target.
     */
    private BlockPos findObstacleTowardTarget(ServerLevel level, BlockPos target) {
        BlockPos from = cat.m_20183_();
        int dx = target.m_123341_() - from.m_123341_();
        int dy = target.m_123342_() - from.m_123342_();
        int dz = target.m_123343_() - from.m_123343_();
        if (dx == 0 && dy == 0 && dz == 0) return null;
        BlockPos cur = from;
        // Manhattan distance: that many samples, each rounded to a block, leave no gap on the line.
        int steps = from.m_123333_(target);
        // Samples lie strictly between the ends; e.g. from (0,64,0) to (3,64,2), steps is 5 and i
        // = 1..4 gives (1,64,0), (1,64,1), (2,64,1), (2,64,2).
        for (int i = 1; i < steps; i++) {
            cur = from.m_7918_(Math.round((float) dx * i / steps), Math.round((float) dy * i / steps),
                Math.round((float) dz * i / steps));
            // Guards against a rounded sample landing on the target itself, which must not be
            // reported as its own obstacle.
            if (cur.equals(target)) break;
            BlockState st = level.m_8055_(cur);
            // Any such block counts regardless of its tag, so blocks the held tool is not suited
            // for can still be returned and broken.
            if (!st.m_60795_() && st.m_60800_(level, cur) >= 0f) {
                return cur;
            }
        }
        return null;
    }

    @Override
    public boolean m_8036_() {
        CatBehaviorMode mode = CatAIUtil.getMode(cat);
        boolean debug = debugGate();
        if (mode != CatBehaviorMode.MINE) {
            if (debug) Brarotia.LOGGER.info("[CatMineGoal:{}] canUse=false : mode actuel = {} (attendu MINE)", tag, mode);
            return false;
        }
        if (CatAIUtil.quotaReached(cat)) return false;
        if (!selectToolAndTarget()) {
            if (debug) Brarotia.LOGGER.info("[CatMineGoal:{}] canUse=false : aucun outil de la hotbar ne trouve de cible dans un rayon de {} autour de {}",
                tag, RADIUS, cat.m_20183_());
            return false;
        }
        if (debug) Brarotia.LOGGER.info("[CatMineGoal:{}] canUse=true : cible en {}, outil={}", tag, targetPos, cat.m_21205_().m_41720_());
        return true;
    }

    @Override
    public boolean m_8045_() {
        // The quota is checked both when starting the goal and while it keeps running.
        boolean modeOk = CatAIUtil.getMode(cat) == CatBehaviorMode.MINE && !CatAIUtil.quotaReached(cat);
        if (!modeOk) {
            if (debugGate()) Brarotia.LOGGER.info("[CatMineGoal:{}] canContinueToUse=false (mode/quota)", tag);
            return false;
        }
        if (!cachedTargetStillValid()) {
            if (debugGate()) Brarotia.LOGGER.info("[CatMineGoal:{}] canContinueToUse=false : cible en cache {} perimee, relance recherche", tag, targetPos);
            targetPos = null;
            workTicks = 0;
            return false;
        }
        return true;
    }

    @Override
    public void m_8056_() {
        workTicks = 0;
        Brarotia.LOGGER.info("[CatMineGoal:{}] start() cible={}, outil={}", tag, targetPos, cat.m_21205_().m_41720_());
    }

    @Override
    public void m_8041_() {
        Brarotia.LOGGER.info("[CatMineGoal:{}] stop() (etait a workTicks={}/{})", tag, workTicks, WORK_DURATION);
        targetPos = null;
        workTicks = 0;
    }

    @Override
    public void m_8037_() {
        // With no valid cache a new search may switch tool and target mid-run; progress restarts
        // only when one is found, otherwise the tick does nothing.
        if (targetPos == null || !cachedTargetStillValid()) {
            if (!selectToolAndTarget()) return;
            workTicks = 0;
        }
        if (!(cat.m_9236_() instanceof ServerLevel level)) return;
        // Adding 0.5 on x and z aims at the middle of the block column rather than its corner.
        cat.m_21573_().m_26519_(targetPos.m_123341_() + 0.5, targetPos.m_123342_(), targetPos.m_123343_() + 0.5, 1.0D);
        cat.m_21563_().m_24946_(targetPos.m_123341_() + 0.5, targetPos.m_123342_() + 0.5, targetPos.m_123343_() + 0.5);
        // Squared distance between block positions against 4.0 means within two blocks: a target
        // three blocks east gives 9 and the cat keeps walking, one east and one up gives 2 and it
        // digs.
        double distSqr = cat.m_20183_().m_123331_(targetPos);
        if (distSqr > 4.0D) {
            // Le chemin vers la cible peut etre bloque : on repere le premier bloc solide sur le trajet
            // direct, on le casse s'il est a portee, sinon le chat s'en approche.
            BlockPos obstacle = findObstacleTowardTarget(level, targetPos);
            // Obstacles within the same reach are broken at once with their drops left on the
            // ground; farther ones override this tick's move and look orders so the cat heads to
            // the obstacle first.
            if (obstacle != null) {
                double obstacleDist = cat.m_20183_().m_123331_(obstacle);
                if (debugGate()) Brarotia.LOGGER.info("[CatMineGoal:{}] tick() trop loin (distSqr={}) de {} -- obstacle en {} (distSqr={})",
                    tag, distSqr, targetPos, obstacle, obstacleDist);
                if (obstacleDist <= 4.0D) {
                    Brarotia.LOGGER.info("[CatMineGoal:{}] obstacle non choisi en {} casse et jete (non recupere)", tag, obstacle);
                    level.m_46961_(obstacle, true);
                } else {
                    cat.m_21573_().m_26519_(obstacle.m_123341_() + 0.5, obstacle.m_123342_(), obstacle.m_123343_() + 0.5, 1.0D);
                    cat.m_21563_().m_24946_(obstacle.m_123341_() + 0.5, obstacle.m_123342_() + 0.5, obstacle.m_123343_() + 0.5);
                }
            } else if (debugGate()) {
                Brarotia.LOGGER.info("[CatMineGoal:{}] tick() trop loin (distSqr={}) de {}, aucun obstacle identifie sur la ligne directe", tag, distSqr, targetPos);
            }
            // Nothing is counted while out of reach, so workTicks only grows within two blocks.
            return;
        }

        workTicks++;
        if (debugGate()) Brarotia.LOGGER.info("[CatMineGoal:{}] tick() creuse {} -> workTicks={}/{}", tag, targetPos, workTicks, WORK_DURATION);

        // After 30 counted ticks the block breaks and the target is cleared, so the next tick
        // searches again.
        if (workTicks >= WORK_DURATION) {
            Brarotia.LOGGER.info("[CatMineGoal:{}] cassage du bloc en {}", tag, targetPos);
            mineBlock(targetPos);
            targetPos = null;
            workTicks = 0;
        }
    }

    @SuppressWarnings("deprecation")
    private void mineBlock(BlockPos pos) {
        if (!(cat.m_9236_() instanceof ServerLevel level)) return;
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) return;
        ItemStack tool = cat.m_21205_();
        List<ItemStack> drops = Block.m_49874_(state, level, pos, level.m_7702_(pos), cat, tool);
        boolean destroyed = level.m_46961_(pos, false);
        Brarotia.LOGGER.info("[CatMineGoal:{}] destroyBlock({})={}, outil={}, drops={}", tag, pos, destroyed, tool.m_41720_(), drops);
        for (ItemStack drop : drops) {
            CatAIUtil.addToInventoryOrDrop(cat, drop);
        }
        CatAIUtil.damageMainhandTool(cat, 1);
    }
}
