/*
 * Scales block-breaking speed by the held item's star tier each time the break-speed event fires,
 * and logs the values before and after.
 */
package com.brarotia.stars;

import com.brarotia.Brarotia;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "brarotia")
public class StarMiningSpeedHandler {

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        ItemStack stack = event.getEntity().m_21205_();
        if (!StarRatingSystem.hasTier(stack)) return;

        StarTier tier = StarRatingSystem.getTier(stack);
        float before = event.getNewSpeed();
        // Multiplies whatever speed earlier listeners left, not the base speed. COMMON at 1.0
        // leaves it unchanged, and RARE turns 4.0 into 6.0.
        event.setNewSpeed(before * tier.multiplier);
        Brarotia.LOGGER.info("[Stars] BreakSpeed : avant={}, multiplicateur={}, apres={}, mineFatigue={}",
            before, tier.multiplier,
            event.getNewSpeed(),
            event.getEntity().m_21023_(MobEffects.f_19599_));
    }
}
