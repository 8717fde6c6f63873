package com.brarotia.cat;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * IA "FISHING" : quand le mode est FISH et que le chat a une canne a peche dans la main, le chat se
 * dirige vers l'eau la plus proche et "peche" (pas de vrai FishingHook).
 */
public class CatFishGoal extends Goal {

    /**
     * Horizontal search half-width in blocks; the vertical range is fixed at one block above and
     * below the cat, so the scan covers 17 x 3 x 17 = 867 positions.
     */
    private static final int RADIUS = 8;
    /**
     * Ticks spent next to the water before each catch; at 20 ticks per second that is one fish
     * every 4 seconds.
     */
    private static final int WORK_DURATION = 80;
    private static final Random RNG = new Random();

    private final Cat cat;
    private BlockPos targetPos;
    private int workTicks;

    public CatFishGoal(Cat cat) {
        this.cat = cat;
        // MOVE and LOOK flags keep other goals that claim movement or looking from running
        // alongside this one.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private boolean hasRod() {
        return cat.m_21205_().m_41720_() instanceof FishingRodItem;
    }

    @Override
    public boolean m_8036_() {
        // Checks run cheapest first so the block scan in findWater only happens when mode, rod and
        // quota already allow fishing.
        if (CatAIUtil.getMode(cat) != CatBehaviorMode.FISH) return false;
        if (!hasRod()) return false;
        if (CatAIUtil.quotaReached(cat)) return false;
        return findWater() != null;
    }

    @Override
    public boolean m_8045_() {
        // The water is not rescanned each tick; the goal stops once targetPos becomes null after a
        // failed rescan.
        return CatAIUtil.getMode(cat) == CatBehaviorMode.FISH
                && hasRod()
                && !CatAIUtil.quotaReached(cat)
                && targetPos != null;
    }

    @Override
    public void m_8056_() {
        targetPos = findWater();
        workTicks = 0;
    }

    @Override
    public void m_8041_() {
        targetPos = null;
        workTicks = 0;
    }

    @Override
    public void m_8037_() {
        // Recovers a target cleared after a catch or never found at start; returns quietly when
        // there is still no water nearby.
        if (targetPos == null) {
            targetPos = findWater();
            if (targetPos == null) return;
        }

        // The cat is sent to the block above the water, where findWater required air, so it stands
        // at the surface rather than in the fluid.
        cat.m_21573_().m_26519_(targetPos.m_123341_() + 0.5, targetPos.m_123342_() + 1, targetPos.m_123343_() + 0.5, 1.0);
        cat.m_21563_().m_24946_(targetPos.m_123341_() + 0.5, targetPos.m_123342_(), targetPos.m_123343_() + 0.5);

        // Squared distance, so 4.0 means within 2 blocks; the work counter only advances while the
        // cat is that close.
        if (cat.m_20183_().m_123331_(targetPos) > 4.0) return;

        workTicks++;
        if (workTicks >= WORK_DURATION) {
            catchFish();
            workTicks = 0;
            // The target is recomputed after each catch; a null result lets canContinueToUse end
            // the goal.
            targetPos = findWater();
        }
    }

    private BlockPos findWater() {
        // Only the server scans the world; on a client level this always yields no target.
        if (!(cat.m_9236_() instanceof ServerLevel level)) return null;
        BlockPos origin = cat.m_20183_();
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;

        for (BlockPos pos : BlockPos.m_121940_(
                origin.m_7918_(-RADIUS, -1, -RADIUS),
                origin.m_7918_(RADIUS, 1, RADIUS))) {
            if (!level.m_6425_(pos).m_205070_(FluidTags.f_13131_)) continue;
            // il faut de l'air juste au-dessus de l'eau
            if (!level.m_8055_(pos.m_7494_()).m_60795_()) continue;
            double d = pos.m_123331_(origin);
            if (d < bestDist) {
                bestDist = d;
                // Stores an immutable copy because the positions yielded by the box iteration are
                // mutable and reused.
                best = pos.m_7949_();
            }
        }
        return best;
    }

    private void catchFish() {
        CatProfile profile = CatAIUtil.getProfile(cat);
        ItemStack caught = null;

        // si le profil a une cible configuree, on peche le premier item cible
        if (profile != null && !profile.targetItemIds.isEmpty()) {
            // Only the first configured target id is used; an id with no registered item (the
            // registry answers air) falls through to the random roll.
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(profile.targetItemIds.get(0)));
            if (item != null && item != Items.f_41852_) caught = new ItemStack(item, 1);
        }

        // sinon, tirage aleatoire parmi les poissons
        if (caught == null) {
            // Cumulative thresholds give 60 %, 25 %, 10 % and 5 % chances for the four fish.
            float roll = RNG.nextFloat();
            if (roll < 0.6F) caught = new ItemStack(Items.f_42526_);
            else if (roll < 0.85F) caught = new ItemStack(Items.f_42527_);
            else if (roll < 0.95F) caught = new ItemStack(Items.f_42528_);
            else caught = new ItemStack(Items.f_42529_);
        }

        CatAIUtil.addToInventoryOrDrop(cat, caught);
    }
}
