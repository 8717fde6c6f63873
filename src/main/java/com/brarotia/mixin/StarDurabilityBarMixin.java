/*
 * Replaces the durability bar of items that carry a star tier. Both handlers run at the head of an
 * Item method and, when StarRatingSystem.hasTier is true, set the return value, which cancels the
 * original method. They work from totals that computeTotals sums over all of the stack's lives,
 * and stacks without a tier return early and keep the normal bar.
 */
package com.brarotia.mixin;

import com.brarotia.stars.StarRatingSystem;
import com.brarotia.stars.StarTier;

import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Item.class)
public class StarDurabilityBarMixin {

    @Inject(method = "m_142158_", at = @At("HEAD"), cancellable = true)
    private void brarotia$getBarWidth(ItemStack stack, CallbackInfoReturnable<Integer> cir) {
        if (!StarRatingSystem.hasTier(stack)) return;

        long[] totals = computeTotals(stack);
        long totalCapacity = totals[0];
        long remaining = totals[1];

        // Width is out of 13 and rounded, and Math.max(1L, ...) keeps a zero max damage from
        // dividing by zero; for example, capacity 300 and remaining 160 give round(6.93) = 7.
        int width = (int) Math.round(13.0 * remaining / Math.max(1L, totalCapacity));
        cir.setReturnValue(Math.max(0, Math.min(13, width)));
    }

    @Inject(method = "m_142159_", at = @At("HEAD"), cancellable = true)
    private void brarotia$getBarColor(ItemStack stack, CallbackInfoReturnable<Integer> cir) {
        if (!StarRatingSystem.hasTier(stack)) return;

        long[] totals = computeTotals(stack);
        long totalCapacity = totals[0];
        long remaining = totals[1];

        float pct = Math.max(0.0f, (float) remaining / Math.max(1L, totalCapacity));
        // Hue runs from 1/3 at full durability down to 0 when empty, while the other two arguments
        // stay fixed at 1.0.
        float hue = pct / 3.0f;
        cir.setReturnValue(Mth.m_14169_(hue, 1.0f, 1.0f));
    }

    private static long[] computeTotals(ItemStack stack) {
        StarTier tier = StarRatingSystem.getTier(stack);
        int totalLives = Math.max(1, Math.round(tier.multiplier));
        int livesRemaining = StarRatingSystem.getLivesRemaining(stack);
        // livesRemaining leaves out the current life, hence the -1: a multiplier of 3 with 1 life
        // left means 1 life used, so 100 max damage and 40 damage give 140 used out of 300.
        int livesUsed = totalLives - 1 - livesRemaining;

        int maxDamage = stack.m_41776_();
        long totalCapacity = (long) maxDamage * totalLives;
        // The stack's damage value only counts the current life;
        // add the durability consumed by previous lives (livesUsed lives worth).
        long used = (long) livesUsed * maxDamage + stack.m_41773_();
        long remaining = Math.max(0L, totalCapacity - used);
        return new long[]{totalCapacity, remaining};
    }
}
