/*
 * Stores an item's star tier and its remaining extra lives in the item's tag. setTier writes both
 * and tints the name in the tier's colour, and the getters read them back with fallbacks.
 */
package com.brarotia.stars;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Style;
import net.minecraft.world.item.ItemStack;

public class StarRatingSystem {

    private static final String NBT_TIER = "brarotia_star_tier";
    static final String NBT_LIVES_REMAINING = "brarotia_star_lives";

    public static boolean hasTier(ItemStack stack) {
        return stack.m_41783_() != null && stack.m_41783_().m_128441_(NBT_TIER);
    }

    public static StarTier getTier(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_(NBT_TIER)) return null;
        StarTier t = StarTier.fromName(tag.m_128461_(NBT_TIER));
        // A stored name that matches no tier reads as COMMON; only a missing key gives null.
        return t != null ? t : StarTier.COMMON;
    }

    public static void setTier(ItemStack stack, StarTier tier) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128359_(NBT_TIER, tier.name());
        // Vies en trop = multiplicateur arrondi - 1 (ex: QUANTIUM x10.0 → 9 vies)
        int extraLives = Math.max(0, Math.round(tier.multiplier) - 1);
        // RARE's 1.5 rounds to 2, which gives one extra life; COMMON gets none.
        tag.m_128405_(NBT_LIVES_REMAINING, extraLives);

        int color = tier.getDisplayColor();
        // The GLITCH colour is sampled from the clock once here, so each stack keeps the hue of
        // the moment it was rated.
        stack.m_41714_(stack.m_41786_().m_6881_().m_130948_(Style.f_131099_.m_178520_(color)));
    }

    public static int getLivesRemaining(ItemStack stack) {
        return stack.m_41783_() == null ? 0 : stack.m_41783_().m_128451_(NBT_LIVES_REMAINING);
    }
}
