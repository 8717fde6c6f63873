/*
 * Static handlers registered through @Mod.EventBusSubscriber. One sets game rule f_46139_ to false
 * on each server start, so any saved value is overwritten. The other gives a player f_19605_ at
 * amplifier 1 for 100 ticks when they finish using Items.f_42677_.
 */
package com.brarotia.maudit;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "brarotia")
public class MauditHealingHandler {

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        // Switches the game rule off on every server start
        event.getServer().m_129900_().m_46170_(GameRules.f_46139_)
                .m_46246_(false, event.getServer());
    }

    @SubscribeEvent
    public static void onFinishEating(LivingEntityUseItemEvent.Finish event) {
        // No MauditSettings check is made here, so the effect applies whether or not the mode is
        // enabled; only server players holding that exact item qualify.
        if (!(event.getEntity() instanceof ServerPlayer player))
            return;
        ItemStack stack = event.getItem();
        if (!stack.m_150930_(Items.f_42677_))
            return;
        player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, 1));
    }
}
