/*
 * Makes a cat in HARVEST mode that holds a hoe walk to the nearest harvestable block whose drops
 * match its target, stay beside it, then break it. canUse scans for a candidate, start stores the
 * nearest one, tick walks there and counts work ticks, and harvestBlock moves the drops into the
 * cat's inventory and replants crops. targetPos and workTicks are shared across these calls and
 * stop resets both.
 */
package com.brarotia.cat;

import com.brarotia.Brarotia;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * IA de recolte : quand le mode est HARVEST et que le chat a une houe dans la main, le chat se dirige
 * vers la culture mure (ou le buisson / la plante recoltable) la plus proche et la recolte (et
 * replante les cultures) apres avoir reste un court instant a cote.
 */
public class CatHarvestGoal extends Goal {

    /**
     * The scan box reaches RADIUS horizontally and two blocks vertically each way: 13 × 5 × 13 =
     * 845 positions, rescanned on every canUse call.
     */
    private static final int RADIUS = 6;
    /**
     * Ticks the cat must spend in range before harvesting; they add up across in-range ticks and
     * are reset only by a harvest, start or stop.
     */
    private static final int WORK_DURATION = 20;

    private final Cat cat;
    private final String tag;
    private BlockPos targetPos;
    private int workTicks;
    private long lastDebugLog = 0L;

    public CatHarvestGoal(Cat cat) {
        this.cat = cat;
        this.tag = cat.m_20149_().substring(0, 8);
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private boolean hasHoe() {
        return cat.m_21205_().m_41720_() instanceof HoeItem;
    }

    /**
     * Crops count only when the crop block's own check on the state passes; any other block counts
     * only if it is one of the two listed block types.
     */
    private boolean isHarvestable(BlockState state) {
        if (state.m_60734_() instanceof CropBlock crop) {
            return crop.m_52307_(state);
        }
        return state.m_60713_(Blocks.f_50186_) || state.m_60713_(Blocks.f_50133_);
    }

    /** Throttle : n'affiche le diagnostic que toutes les 3 secondes pour eviter le spam. */
    private boolean debugGate() {
        // Wall-clock throttle that returns true at most once per 3000 ms; canUse and tick share
        // lastDebugLog, so a call from either uses up the window for both.
        long now = System.currentTimeMillis();
        if (now - lastDebugLog > 3000) {
            lastDebugLog = now;
            return true;
        }
        return false;
    }

    @Override
    public boolean m_8036_() {
        CatBehaviorMode mode = CatAIUtil.getMode(cat);
        boolean debug = debugGate();

        if (mode != CatBehaviorMode.HARVEST) {
            if (debug) Brarotia.LOGGER.info("[CatHarvestGoal:{}] canUse=false : mode actuel = {} (attendu HARVEST)", tag, mode);
            return false;
        }
        if (!hasHoe()) {
            if (debug) Brarotia.LOGGER.info("[CatHarvestGoal:{}] canUse=false : pas de houe en main (main = {})", tag, cat.m_21205_().m_41720_());
            return false;
        }
        if (CatAIUtil.quotaReached(cat)) {
            if (debug) Brarotia.LOGGER.info("[CatHarvestGoal:{}] canUse=false : quota deja atteint", tag);
            return false;
        }
        BlockPos target = findTarget();
        if (target == null) {
            if (debug) Brarotia.LOGGER.info("[CatHarvestGoal:{}] canUse=false : aucune culture mure dans un rayon de {} autour de {}", tag, RADIUS, cat.m_20183_());
            return false;
        }
        if (debug) Brarotia.LOGGER.info("[CatHarvestGoal:{}] canUse=true : cible en {}", tag, target);
        return true;
    }

    @Override
    public boolean m_8045_() {
        // Requires a target, so once tick clears targetPos after a harvest the goal stops and must
        // pass canUse again to pick the next block.
        return CatAIUtil.getMode(cat) == CatBehaviorMode.HARVEST
                && hasHoe()
                && !CatAIUtil.quotaReached(cat)
                && targetPos != null;
    }

    @Override
    public void m_8056_() {
        targetPos = findTarget();
        workTicks = 0;
        Brarotia.LOGGER.info("[CatHarvestGoal:{}] start() cible={}", tag, targetPos);
    }

    @Override
    public void m_8041_() {
        Brarotia.LOGGER.info("[CatHarvestGoal:{}] stop() (etait a workTicks={}/{})", tag, workTicks, WORK_DURATION);
        targetPos = null;
        workTicks = 0;
    }

    @Override
    public void m_8037_() {
        if (targetPos == null) {
            targetPos = findTarget();
            if (targetPos == null) return;
        }
        cat.m_21573_().m_26519_(targetPos.m_123341_() + 0.5, targetPos.m_123342_(), targetPos.m_123343_() + 0.5, 1.0);
        cat.m_21563_().m_24946_(targetPos.m_123341_() + 0.5, targetPos.m_123342_() + 0.5, targetPos.m_123343_() + 0.5);

        // A squared distance over 4.0 means more than two blocks away; the cat keeps walking and
        // workTicks is left unchanged.
        if (cat.m_20183_().m_123331_(targetPos) > 4.0) {
            if (debugGate()) Brarotia.LOGGER.info("[CatHarvestGoal:{}] tick() trop loin de {}", tag, targetPos);
            return;
        }

        workTicks++;
        if (workTicks >= WORK_DURATION) {
            Brarotia.LOGGER.info("[CatHarvestGoal:{}] recolte du bloc en {}", tag, targetPos);
            harvestBlock(targetPos);
            targetPos = null;
            workTicks = 0;
        }
    }

    private BlockPos findTarget() {
        if (!(cat.m_9236_() instanceof ServerLevel level)) return null;

        BlockPos origin = cat.m_20183_();
        ItemStack tool = cat.m_21205_();
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;

        // Positions from this iteration are reused, so the chosen one is copied before being kept.
        for (BlockPos pos : BlockPos.m_121940_(
                origin.m_7918_(-RADIUS, -2, -RADIUS),
                origin.m_7918_(RADIUS, 2, RADIUS))) {

            BlockState state = level.m_8055_(pos);
            if (!isHarvestable(state)) continue;

            // le butin du bloc doit correspondre a la cible du chat, sinon on passe
            List<ItemStack> drops = Block.m_49874_(state, level, pos, null, cat, tool);
            // Drops are computed as if the cat broke the block with its held tool and no block
            // entity, and a position is kept only when CatAIUtil.dropsMatchTarget accepts them.
            if (!CatAIUtil.dropsMatchTarget(cat, drops, state)) continue;

            double d = pos.m_123331_(origin);
            if (d < bestDist) {
                bestDist = d;
                best = pos.m_7949_();
            }
        }
        return best;
    }

    private void harvestBlock(BlockPos pos) {
        if (!(cat.m_9236_() instanceof ServerLevel level)) return;

        BlockState state = level.m_8055_(pos);
        // Rechecked because the block can change during the work ticks; the drop-target match from
        // findTarget is not rechecked.
        if (!isHarvestable(state)) {
            Brarotia.LOGGER.info("[CatHarvestGoal:{}] harvestBlock() annule : {} n'est plus recoltable", tag, pos);
            return;
        }

        boolean isCrop = state.m_60734_() instanceof CropBlock;
        ItemStack tool = cat.m_21205_();
        // Drops are computed before the block is destroyed, while the state is still the harvested
        // one; destroying with false keeps the world from spawning its own drops, so the items go
        // only to the cat.
        List<ItemStack> drops = Block.m_49874_(state, level, pos, null, cat, tool);

        level.m_46961_(pos, false);

        if (isCrop) {
            // Replants with the crop block's default state; flag 3 notifies neighbours and sends
            // the change to clients.
            level.m_7731_(pos, ((CropBlock) state.m_60734_()).m_49966_(), 3);
        }

        Brarotia.LOGGER.info("[CatHarvestGoal:{}] recolte {} (replante={}), drops={}",
                tag, pos, isCrop, drops);

        for (ItemStack drop : drops) {
            CatAIUtil.addToInventoryOrDrop(cat, drop);
        }
        // One point of tool damage per harvested block, not per drop.
        CatAIUtil.damageMainhandTool(cat, 1);
    }
}
