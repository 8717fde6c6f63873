/*
 * Scales damage whose source entity is a server player by that player's stored skill level.
 */
package com.brarotia.rpg;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "brarotia")
public class RpgCombatHandler {

    /**
     * Bonus de +1 % de dégâts par niveau.
     * Compétence 0 = Attaque → mêlée.
     * Compétence 2 = Archerie → projectiles.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        DamageSource src = event.getSource();
        if (!(src.m_7639_() instanceof ServerPlayer player)) return;

        RpgSkillData data = RpgSkillData.getOrCreate(player.m_20194_().m_129783_());
        int[] lv = data.getLevels(player.m_20148_());

        // A hit counts as ranged when m_7640_() is non-null and differs from m_7639_().
        boolean isProjectile = src.m_7640_() != null && src.m_7640_() != src.m_7639_();
        int level = isProjectile ? lv[2] : lv[0];

        // Example: level 25 gives 10 damage × 1.25 = 12.5.
        float bonus = (float) (level * 0.01);
        event.setAmount(event.getAmount() * (1.0f + bonus));
    }
}
