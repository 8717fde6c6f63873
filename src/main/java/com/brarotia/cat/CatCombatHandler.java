package com.brarotia.cat;

import java.util.Random;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Interception serveur des evenements de combat lies au familier.
 *
 * - Critique : 20% de chance sur un coup infligé par un Cat apprivoise,
 *   double les degats et joue un feedback visuel (particules).
 * - Drops auto-ramasses : quand une entite tuee par un Cat laisse tomber des items,
 *   on les place directement dans l'inventaire du cat (overflow drope au sol).
 * - XP combat : 5 XP accordes au cat par coup porte.
 */
@Mod.EventBusSubscriber(modid = com.brarotia.Brarotia.MODID)
public class CatCombatHandler {
    private static final Random RNG = new Random();
    private static final float CRIT_CHANCE = 0.20f;
    private static final int COMBAT_XP = 5;

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Only damage caused by a cat counts, so projectiles and other indirect sources attributed
        // to it also pass.
        if (!(event.getSource().m_7639_() instanceof Cat cat)) return;
        if (!cat.m_21824_()) return;

        // Critique
        if (RNG.nextFloat() < CRIT_CHANCE) {
            // A crit doubles the amount after earlier handlers have run, for example 3.0 becomes
            // 6.0.
            event.setAmount(event.getAmount() * 2.0f);
            if (event.getEntity().m_9236_() instanceof ServerLevel sl) {
                sl.m_8767_(ParticleTypes.f_123797_,
                    event.getEntity().m_20185_(),
                    event.getEntity().m_20186_() + event.getEntity().m_20206_() * 0.5,
                    event.getEntity().m_20189_(),
                    6, 0.2, 0.2, 0.2, 0.1);
            }
        }

        // XP combat
        if (cat.m_9236_() instanceof ServerLevel sl) {
            CatCompanionData data = CatCompanionData.getOrCreate(sl.m_7654_().m_129783_());
            CatProfile profile = data.getOrCreateProfile(cat.m_20148_());
            // XP is granted on every hit, whether it crits or not.
            profile.addXp(COMBAT_XP);
            data.m_77762_();
        }
    }

    @SubscribeEvent
    public static void onDrops(LivingDropsEvent event) {
        Entity source = event.getSource().m_7639_();
        if (!(source instanceof Cat cat) || !cat.m_21824_()) return;

        // Intercepter : placer les drops dans le cat au lieu de les spawner au sol.
        event.setCanceled(true);
        for (ItemEntity itemEntity : event.getDrops()) {
            CatAIUtil.addToInventoryOrDrop(cat, itemEntity.m_32055_());
        }
    }
}
