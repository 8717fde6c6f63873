package com.brarotia.stars;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Donne des effets au joueur quand il porte les 4 pièces d'armure avec un palier SECRET ou supérieur.
 * Les effets dépendent du palier le plus bas des 4 pièces.
 */
@Mod.EventBusSubscriber(modid = "brarotia")
public class StarSetBonusHandler {

    /**
     * Effects last 20 ticks and are renewed every 10, so they never lapse while the set is worn.
     * Taking off a piece lets them run out within a second. Regeneration heals only when its
     * remaining time is a multiple of 50 >> amplifier, so it gets 50 ticks and is given again only
     * once it has run out.
     */
    private static final int REFRESH_INTERVAL = 10; // rafraîchit toutes les 10 ticks
    private static final int EFFECT_DURATION  = 20; // 20 ticks = 1 seconde (se dissipe si retrait)
    private static final int REGEN_DURATION   = 50; // 50 ticks : atteint le soin de la Régénération

    // ── Vérification au changement d'équipement ───────────────────────────────
    @SubscribeEvent
    public static void onEquipmentChange(LivingEquipmentChangeEvent event) {
        // The equipment event only triggers a check. Removal is left to the effects expiring.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        checkAndApply(player);
    }

    // ── Rafraîchissement périodique pour ne pas que les effets sautent ─────────
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        // Skips client-side levels, since effects must be applied by the server.
        if (player.m_9236_().m_5776_()) return;
        // Uses the player's own tick count, so players refresh at different ticks.
        if (player.f_19797_ % REFRESH_INTERVAL != 0) return;
        checkAndApply(player);
    }

    private static void checkAndApply(ServerPlayer player) {
        StarTier weakest = getFullSetMinimumTier(player);
        // Ordinal order is tier order. Sets below SECRET get no effects.
        if (weakest == null || weakest.ordinal() < StarTier.SECRET.ordinal()) return;
        applyBonus(player, weakest);
    }

    /** Retourne le palier le plus bas si le joueur porte 4 pièces avec palier, sinon null. */
    private static StarTier getFullSetMinimumTier(ServerPlayer player) {
        StarTier weakest = null;
        for (EquipmentSlot slot : new EquipmentSlot[]{
                EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            ItemStack armor = player.m_6844_(slot);
            // Any empty or untiered slot cancels the whole bonus.
            if (armor.m_41619_() || !StarRatingSystem.hasTier(armor)) return null;
            StarTier tier = StarRatingSystem.getTier(armor);
            if (weakest == null || tier.ordinal() < weakest.ordinal()) weakest = tier;
        }
        return weakest;
    }

    private static void applyBonus(ServerPlayer player, StarTier tier) {
        // Vitesse — niveau augmente avec ADMIN puis QUANTIUM
        int speedLevel = tier.ordinal() >= StarTier.QUANTIUM.ordinal() ? 2
                       : tier.ordinal() >= StarTier.ADMIN.ordinal()    ? 1 : 0;
        add(player, MobEffects.f_19596_, speedLevel);

        // Saut — niveau II à partir de GLITCH
        add(player, MobEffects.f_19603_, tier.ordinal() >= StarTier.GLITCH.ordinal() ? 1 : 0);

        // Résistance au feu — à partir d'ADMIN
        if (tier.ordinal() >= StarTier.ADMIN.ordinal())
            add(player, MobEffects.f_19607_, 0);

        // Regeneration — à partir de GLITCH
        // Regeneration II — à partir de QUANTIUM
        if (tier.ordinal() >= StarTier.GLITCH.ordinal() && !player.m_21023_(MobEffects.f_19605_))
            player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, REGEN_DURATION,
                    tier.ordinal() >= StarTier.QUANTIUM.ordinal() ? 1 : 0, true, false, true));

        // Résistance — à partir de QUANTIUM
        if (tier.ordinal() >= StarTier.QUANTIUM.ordinal())
            add(player, MobEffects.f_19606_, 0);
    }

    private static void add(ServerPlayer player, MobEffect effect, int amplifier) {
        // Ambient, with no particles and with an icon.
        player.m_7292_(new MobEffectInstance(effect, EFFECT_DURATION, amplifier, true, false, true));
    }
}
