package com.brarotia.cat;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Tick serveur pour les chats apprivoisés :
 * - Met à jour la position (lastX/Y/Z, hasLastPos) dans le CatProfile (toutes les 100 ticks)
 * - Met à jour le nom du propriétaire dans le CatProfile
 * - Consomme automatiquement de la nourriture pour restaurer les points de vie
 */
@Mod.EventBusSubscriber(modid = "brarotia")
public class CatSelfHealHandler {

    private static final int CHECK_INTERVAL = 100; // toutes les 5 secondes

    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Cat cat)) return;
        if (!cat.m_21824_()) return;
        // The cheap checks come first, so most ticks return before the level check or the profile
        // lookup.
        if (cat.f_19797_ % CHECK_INTERVAL != 0) return;
        if (!(cat.m_9236_() instanceof ServerLevel)) return;

        CatProfile profile = CatAIUtil.getProfile(cat);
        // A cat without a profile gets no updates at all, not even its position.
        if (profile == null) return;

        // Mise à jour de la position
        profile.lastX    = cat.m_146903_();
        profile.lastY    = cat.m_146904_();
        profile.lastZ    = cat.m_146907_();
        profile.hasLastPos = true;

        // Mise à jour du nom du propriétaire
        if (cat.m_269323_() != null) {
            profile.ownerName = cat.m_269323_().m_7755_().getString();
        }

        // Consommation automatique de nourriture pour restaurer les PV, seulement si le chat est blessé
        boolean changed = cat.m_21223_() < cat.m_21233_()
                       && (consumeFoodFrom(profile.hotbar, cat, true)      // hotbar first
                       || consumeFoodFrom(profile.storage, cat, false)); // storage fallback

        // Short-circuit means nothing is eaten at full health, and storage is searched only when
        // the hotbar holds no food. At most one item is eaten per check.
        if (changed) {
            CatAIUtil.markDirty(cat);
        } else {
            // Toujours marquer dirty pour persister les mises à jour de position
            CatAIUtil.markDirty(cat);
        }
    }

    /**
     * Cherche le premier item comestible dans la liste, le consomme et restaure les PV du chat.
     * Si fromHotbar est true et il s'agit du slot 0, synchronise la MAINHAND.
     * @return true si de la nourriture a été consommée
     */
    private static boolean consumeFoodFrom(NonNullList<ItemStack> list,
                                            Cat cat, boolean fromHotbar) {
        // Slots are scanned in order, and the first edible stack wins whatever it heals.
        for (int i = 0; i < list.size(); i++) {
            ItemStack stack = list.get(i);
            if (stack.m_41619_()) continue;

            FoodProperties food = stack.m_41720_().m_41473_();
            if (food == null) continue;

            // Restaurer les PV : nutrition × 2, au moins 1
            stack.m_41774_(1);
            // One item is always taken, even if the cat needs less. Nutrition 3 heals 6, and
            // nutrition 0 still heals 1.
            float healAmount = Math.max(1f, food.m_38744_() * 2f);
            cat.m_5634_(healAmount);

            // Si c'est le slot 0 de la hotbar, synchroniser la MAINHAND
            if (fromHotbar && i == 0) {
                // The hand is set from the stack after one item was removed, so it matches the
                // slot's new count, or empty once the last is eaten.
                cat.m_8061_(EquipmentSlot.MAINHAND, stack.m_41777_());
            }

            return true;
        }
        return false;
    }
}
