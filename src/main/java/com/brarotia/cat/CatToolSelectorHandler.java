package com.brarotia.cat;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Equips a tamed cat's main hand with the first hotbar item from its
 * CatProfile that matches the current behavior mode and whose requirement the
 * cat meets. MINE mode is left alone.
 */
@Mod.EventBusSubscriber(modid = "brarotia")
public class CatToolSelectorHandler {

    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Cat cat)) return;
        if (!cat.m_21824_()) return;
        if (cat.f_19797_ % 5 != 0) return; // throttle — only check every 5 ticks

        CatProfile profile = CatAIUtil.getProfile(cat);
        if (profile == null) return;

        // Returns before touching the main hand, so in MINE mode whatever the cat holds stays.
        if (profile.mode == CatBehaviorMode.MINE) return;

        ItemStack selected = ItemStack.f_41583_;
        // Hotbar order is priority: the first stack that passes both checks is equipped.
        for (ItemStack stack : profile.hotbar) {
            if (stack.m_41619_()) continue;
            if (!matchesMode(stack, profile.mode)) continue;
            if (!CatGearRequirements.meetsRequirement(profile, stack)) continue;
            selected = stack;
            break;
        }
        // If nothing in the hotbar matches, the main hand is emptied.

        ItemStack current = cat.m_21205_();
        // Compares item types only, so stacks that differ only in count or data are not
        // re-equipped.
        if (current.m_41720_() != selected.m_41720_()) {
            cat.m_8061_(EquipmentSlot.MAINHAND, selected.m_41619_() ? ItemStack.f_41583_ : selected.m_41777_());
        }
    }

    private static boolean matchesMode(ItemStack stack, CatBehaviorMode mode) {
        return switch (mode) {
            case FOLLOW_DEFEND -> stack.m_41720_() instanceof SwordItem
                    || stack.m_41720_() instanceof BowItem
                    || stack.m_41720_() instanceof CrossbowItem;
            case HARVEST -> stack.m_41720_() instanceof HoeItem;
            case FISH -> stack.m_41720_() instanceof FishingRodItem;
            // Any mode not listed matches nothing, which empties the main hand.
            default -> false;
        };
    }
}
