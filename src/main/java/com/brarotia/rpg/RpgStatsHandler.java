/*
 * Turns a player's stored skill levels into attribute modifiers when they log in or respawn. It
 * reads levels at indices 0, 1, 5 and 6, derives bonuses for max health, armor, toughness, ground
 * and swim speed, and luck, and then heals the player to the new max. Each bonus has a fixed UUID.
 * The helpers remove any modifier with that UUID before adding the new one, so repeated refreshes
 * replace the value instead of stacking it.
 */
package com.brarotia.rpg;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "brarotia")
public class RpgStatsHandler {

    /**
     * Removal goes by UUID, so each one must stay distinct and unchanged, or an earlier modifier
     * would no longer be found and replaced.
     */
    private static final UUID UUID_MAX_HEALTH   = UUID.fromString("a1000000-0000-4000-8000-000000000001");
    private static final UUID UUID_ARMOR        = UUID.fromString("a1000000-0000-4000-8000-000000000002");
    private static final UUID UUID_TOUGHNESS    = UUID.fromString("a1000000-0000-4000-8000-000000000003");
    private static final UUID UUID_SPEED        = UUID.fromString("a1000000-0000-4000-8000-000000000004");
    private static final UUID UUID_SWIM_SPEED   = UUID.fromString("a1000000-0000-4000-8000-000000000005");
    private static final UUID UUID_LUCK         = UUID.fromString("a1000000-0000-4000-8000-000000000006");

    /**
     * Applique tous les bonus RPG sur le joueur selon ses niveaux stockés dans l'overworld,
     * puis le soigne jusqu'à sa vie max.
     */
    public static void refreshStats(ServerPlayer player) {
        RpgSkillData data = RpgSkillData.getOrCreate(player.m_20194_().m_129783_());
        // The array must have at least 7 entries, since index 6 is read.
        int[] lvl = data.getLevels(player.m_20148_());

        int force  = lvl[0]; // ATK
        int defense = lvl[1]; // DEFENSE
        int vit    = lvl[5]; // SPEED
        int chance = lvl[6]; // LUCK

        // ------------------------------------------------------------------ //
        //  VIE MAX : +2 PV par tranche de 5 niveaux ATK + 2 PV par niveau DÉFENSE
        // ------------------------------------------------------------------ //
        double healthBonus = (force / 5) * 2.0 + defense * 2.0;
        // ATK counts only in full steps of 5 through integer division: ATK 12 gives 12 / 5 = 2
        // steps, or 4 HP, and DEFENSE 3 adds 6, for 10 HP in total.
        applyModifier(player, Attributes.f_22276_, UUID_MAX_HEALTH, healthBonus);

        // ------------------------------------------------------------------ //
        //  ARMURE :
        //  - 0.5 point/niveau jusqu'à 20 points max
        //  - Toughness = 0.5/niveau au-delà de 40 niveaux (0 en dessous)
        // ------------------------------------------------------------------ //
        double armorBonus    = Math.min(20.0, defense * 0.5);
        // DEFENSE 50 gives armor min(20, 25) = 20 and toughness (50 - 40) * 0.5 = 5; armor reaches
        // its cap at 40, the level where toughness starts.
        double toughnessBonus = Math.max(0.0, (defense - 40) * 0.5);
        applyModifier(player, Attributes.f_22284_, UUID_ARMOR,     armorBonus);
        applyModifier(player, Attributes.f_22285_, UUID_TOUGHNESS, toughnessBonus);

        // ------------------------------------------------------------------ //
        //  VITESSE (au sol + nage) : +0.5 % par niveau, en MULTIPLY_TOTAL
        // ------------------------------------------------------------------ //
        double speedBonus = vit * 0.005;
        // Au sol
        applyMultiplyModifier(player, Attributes.f_22279_, UUID_SPEED,     speedBonus);
        // Nage : même multiplicateur qu'au sol
        applyMultiplyModifier(player, ForgeMod.SWIM_SPEED.get(),    UUID_SWIM_SPEED, speedBonus);

        // ------------------------------------------------------------------ //
        //  LUCK : +0.5 par niveau CHANCE
        // ------------------------------------------------------------------ //
        applyModifier(player, Attributes.f_22286_, UUID_LUCK, chance * 0.5);

        // Heal le joueur à son max qui vient de changer
        player.m_21153_(player.m_21233_());
    }

    /**
     * Returns silently when the player lacks the attribute. A zero value leaves no modifier at
     * all, which is how level 0 clears an earlier bonus.
     */
    private static void applyModifier(ServerPlayer player,
                                      Attribute attr,
                                      UUID uuid, double value) {
        AttributeInstance inst = player.m_21051_(attr);
        if (inst == null) return;
        inst.m_22120_(uuid);
        if (value != 0)
            inst.m_22125_(new AttributeModifier(uuid, "brarotia_rpg", value,
                AttributeModifier.Operation.ADDITION));
    }

    /**
     * MULTIPLY_TOTAL multiplies the final attribute value by 1 + value, so speed level 10 (0.05)
     * gives ×1.05.
     */
    private static void applyMultiplyModifier(ServerPlayer player,
                                               Attribute attr,
                                               UUID uuid, double value) {
        AttributeInstance inst = player.m_21051_(attr);
        if (inst == null) return;
        inst.m_22120_(uuid);
        if (value != 0)
            inst.m_22125_(new AttributeModifier(uuid, "brarotia_rpg", value,
                AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server-side players are handled, since the stored levels are read through the
        // server.
        if (event.getEntity() instanceof ServerPlayer sp) refreshStats(sp);
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // The same refresh runs on respawn, which also fills health to the new max.
        if (event.getEntity() instanceof ServerPlayer sp) refreshStats(sp);
    }
}
