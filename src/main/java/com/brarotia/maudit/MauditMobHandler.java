/*
 * Applies two server-side changes driven by the settings record that MauditSettings.getOrCreate
 * returns, fetched fresh on each event. When an area effect cloud joins a server level with both
 * the master switch and the cloud switch on, creeper clouds are cancelled. When a monster finishes
 * spawning, it may roll for random enchanted armor and a weapon and then get two long-lasting
 * effects. All randomness comes from one shared Random.
 */
package com.brarotia.maudit;

import java.util.Random;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MauditMobHandler {

    /**
     * Unseeded and shared by every roll in this class, so spawns differ from run to run.
     */
    private static final Random RNG = new Random();

    /**
     * Goes through getOrCreate on every call, which loads the stored record or starts one from
     * defaults the first time.
     */
    private MauditSettings settings(ServerLevel level) {
        return MauditSettings.getOrCreate(level.m_7654_().m_129783_());
    }

    @SubscribeEvent
    public void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof AreaEffectCloud cloud)) return;
        // The settings lookup needs a ServerLevel, so joins on any other level type leave the
        // event untouched.
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        var s = settings(level);
        // Either switch being off lets every cloud spawn, including creeper clouds.
        if (!s.isEnabled() || !s.isNoCreeperCloud()) return;
        // Only creeper clouds are cancelled. A creeper leaves its cloud without an owner and with a
        // 2.5 radius (a lingering potion's is 3.0), so it is told by both. Clouds from other
        // sources still spawn.
        if (cloud.m_19749_() instanceof Creeper || (cloud.m_19749_() == null && cloud.m_19743_() == 2.5F)) event.setCanceled(true);
    }

    @SubscribeEvent
    public void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        // Only Monster subclasses are affected; other mobs that finish spawning keep their usual
        // gear and effects.
        if (!(event.getEntity() instanceof Monster monster)) return;
        if (!(monster.m_9236_() instanceof ServerLevel level)) return;
        var s = settings(level);
        if (!s.isEnabled()) return;

        // The two features roll independently: with both on, 40% of monsters go on to the gear
        // rolls, while every monster gets the buffs. Gear is handed out before buffMob runs.
        if (s.isMobEquipment() && RNG.nextFloat() < 0.40f) equipRandomly(monster);
        if (s.isMobBuffs()) buffMob(monster);
    }

    /**
     * Each armor slot has its own 60% roll, so a mob ends up with anywhere from 0 to 4 pieces. A
     * full set comes up 0.6^4 ≈ 13% of the time here, or about 5.2% of all spawns once the 40%
     * gate is counted. The weapon is a separate 50% roll.
     */
    private void equipRandomly(Monster monster) {
        // One pool per armor slot, in the same order as the slots below
        Item[][] pools = {
            {Items.f_42407_, Items.f_42464_, Items.f_42468_, Items.f_42476_, Items.f_42472_},
            {Items.f_42408_, Items.f_42465_, Items.f_42469_, Items.f_42477_, Items.f_42473_},
            {Items.f_42462_, Items.f_42466_, Items.f_42470_, Items.f_42478_, Items.f_42474_},
            {Items.f_42463_, Items.f_42467_, Items.f_42471_, Items.f_42479_, Items.f_42475_}
        };
        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        for (int i = 0; i < slots.length; i++) {
            // nextFloat is in [0,1), so rolls of 0.60 or more skip the slot, leaving a 60% chance
            // to fill it.
            if (RNG.nextFloat() >= 0.60f) continue;
            // The index is drawn from the row's own length, so a row can grow without going out of
            // range, but rows must keep slot order.
            ItemStack item = new ItemStack(pools[i][RNG.nextInt(pools[i].length)]);
            applyEnchants(item, ARMOR_ENCHANTS);
            monster.m_8061_(slots[i], item);
            monster.m_21409_(slots[i], 0.05f);
        }
        if (RNG.nextFloat() < 0.50f) {
            // Seven candidates, each picked 1 time in 7 when the 50% roll passes.
            Item[] weapons = {Items.f_42420_, Items.f_42425_, Items.f_42383_, Items.f_42430_, Items.f_42388_, Items.f_42386_, Items.f_42391_};
            ItemStack weapon = new ItemStack(weapons[RNG.nextInt(weapons.length)]);
            applyEnchants(weapon, WEAPON_ENCHANTS);
            monster.m_8061_(EquipmentSlot.MAINHAND, weapon);
            monster.m_21409_(EquipmentSlot.MAINHAND, 0.05f);
        }
    }

    /**
     * Weapons draw from these four and armor from ARMOR_ENCHANTS, both through applyEnchants.
     */
    private static final Enchantment[] WEAPON_ENCHANTS = {
        Enchantments.f_44977_, Enchantments.f_44978_, Enchantments.f_44980_, Enchantments.f_44981_
    };

    private static final Enchantment[] ARMOR_ENCHANTS = {
        Enchantments.f_44965_, Enchantments.f_44966_, Enchantments.f_44968_, Enchantments.f_44972_
    };

    /**
     * Adds one or two enchantments, each picked uniformly from the pool, so the same one can be
     * picked twice. The level is 1 + nextInt(max(1, m_6586_())): a value of 3 gives a level from 1
     * to 3. The max keeps nextInt from throwing when that value is 0 or less.
     */
    private void applyEnchants(ItemStack stack, Enchantment[] pool) {
        int count = 1 + RNG.nextInt(2);
        for (int i = 0; i < count; i++) {
            Enchantment ench = pool[RNG.nextInt(pool.length)];
            stack.m_41663_(ench, 1 + RNG.nextInt(Math.max(1, ench.m_6586_())));
        }
    }

    /**
     * Both effects get amplifier 0, no ambient flag and no particles, and last 1000000 ticks,
     * about 13.9 hours at 20 ticks per second.
     */
    private void buffMob(LivingEntity monster) {
        int dur = 1000000;
        monster.m_7292_(new MobEffectInstance(MobEffects.f_19600_, dur, 0, false, false));
        monster.m_7292_(new MobEffectInstance(MobEffects.f_19606_, dur, 0, false, false));
    }
}
