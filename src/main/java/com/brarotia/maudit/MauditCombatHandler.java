/*
 * Applies the maudit difficulty rules on the server: each Forge handler reads MauditSettings
 * through getOrCreate and returns early unless isEnabled and its own feature toggle are on, then
 * changes damage, effects, hunger, knockback, experience, drops, sleep or mob behaviour. The
 * handlers are instance methods, so an instance of this class has to be registered on the event
 * bus for any of them to run. The only state shared between handlers is the FLEE_UNTIL_TAG long in
 * each monster's persistent data. onMonsterHurtForFlee writes an end time into it, and
 * onMonsterFleeTick reads it on every tick, steering the monster away from its target until that
 * time passes and then removing the key.
 */
package com.brarotia.maudit;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.player.SleepingLocationCheckEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MauditCombatHandler {

    /**
     * Shared by every random roll here: the effect pick, the effect level, the crit roll and drop
     * duplication.
     */
    private static final Random RNG = new Random();
    /**
     * onMonsterTick only heals when the f_19797_ value is a multiple of this.
     */
    private static final int MOB_REGEN_INTERVAL_TICKS = 60;
    /**
     * Fraction of max health healed per regen pass; onMonsterTick raises it to at least 1.
     */
    private static final float MOB_REGEN_PERCENT_OF_MAX_HP = 0.08f;

    /**
     * onPlayerTick's outer gate already requires f_19797_ to be a multiple of 4, so a new interval
     * here only fires on common multiples of both numbers. VISION_EFFECT_DURATION_TICKS is also
     * the base duration of the on-hit effects in onLivingHurt.
     */
    private static final int VISION_CHECK_INTERVAL_TICKS = 40;
    private static final int VISION_EFFECT_DURATION_TICKS = 200;
    private static final int VISION_LIGHT_THRESHOLD = 7;
    private static final float VISION_LIGHT_SOURCE_REDUCTION = 0.30f;
    /**
     * Subject to the same multiple-of-4 gate; each run adds HUNGER_BASE_EXHAUSTION_PER_SEC times
     * the configured multiplier, e.g. a multiplier of 3 adds 0.3.
     */
    private static final int HUNGER_TICK_INTERVAL_TICKS = 20;
    private static final float HUNGER_BASE_EXHAUSTION_PER_SEC = 0.1f;
    /**
     * Persistent-data key holding the m_46467_ value at which a monster's flee ends; it is written
     * on hurt, and read and removed on tick.
     */
    private static final String FLEE_UNTIL_TAG = "brarotia_flee_until";

    /**
     * Pool for onLivingHurt's random effect; each entry is equally likely, with one pick per
     * qualifying hit.
     */
    private static final MobEffect[] NEGATIVE_EFFECTS = {
            MobEffects.f_19597_,
            MobEffects.f_19599_,
            MobEffects.f_19604_,
            MobEffects.f_19610_,
            MobEffects.f_19613_,
            MobEffects.f_19614_,
            MobEffects.f_19615_,
            MobEffects.f_19620_,
            MobEffects.f_19590_,
            MobEffects.f_19612_,
            MobEffects.f_216964_
    };

    private MauditSettings settings(ServerPlayer player) {
        return MauditSettings.getOrCreate(
                player.m_20194_().m_129783_());
    }

    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        // Only hits on server players are changed; hurt events for every other entity pass through
        // untouched.
        if (!(event.getEntity() instanceof ServerPlayer player))
            return;
        MauditSettings s = settings(player);
        if (!s.isEnabled())
            return;

        // The multiplier is applied before the crit, so a crit scales the already multiplied
        // amount, e.g. 4 damage with multiplier 2 becomes 8, then 12 on a crit.
        if (s.isDamageMultiplier()) {
            event.setAmount(event.getAmount() * s.getDamageMultiplierValue());
        }

        // Only damage whose m_7639_ is a Monster adds an effect; lvl is 0 to 2, and the duration
        // is 200 or 200 times the longer-effects value truncated, e.g. 1.5 gives 300.
        if (event.getSource().m_7639_() instanceof Monster && s.isNegativeEffects()) {
            MobEffect effect = NEGATIVE_EFFECTS[RNG.nextInt(NEGATIVE_EFFECTS.length)];
            int lvl = RNG.nextInt(3);
            int dur = s.isLongerEffects()
                    ? (int) (VISION_EFFECT_DURATION_TICKS * s.getLongerEffectsValue())
                    : VISION_EFFECT_DURATION_TICKS;
            player.m_7292_(new MobEffectInstance(effect, dur, lvl, false, true));
        }

        // The roll compares against the configured percent divided by 100, so 25 means a 0.25
        // chance; this check accepts any Mob, not only a Monster.
        if (s.isMobCrits()
                && event.getSource().m_7639_() instanceof Mob
                && RNG.nextFloat() < s.getMobCritChance() / 100.0f) {
            event.setAmount(event.getAmount() * 1.5f);
            // Particles appear only on a ServerLevel: 8 of them at three quarters of m_20206_
            // above m_20186_, spread 0.2 on each axis.
            if (player.m_9236_() instanceof ServerLevel sl) {
                sl.m_8767_(
                        ParticleTypes.f_123797_,
                        player.m_20185_(),
                        player.m_20186_() + player.m_20206_() * 0.75,
                        player.m_20189_(),
                        8,
                        0.2, 0.2, 0.2,
                        0.1);
            }
        }

        // Skipped when m_7500_ or m_5833_ is true; the configured amount is added unchanged.
        if (s.isCombatHungerDrainOnHit()
                && event.getSource().m_7639_() instanceof Mob
                && !player.m_7500_()
                && !player.m_5833_()) {
            player.m_36399_(s.getCombatHungerDrainOnHitValue());
        }
    }

    /**
     * Only arms the flee timer for monsters; the movement itself happens in onMonsterFleeTick.
     */
    @SubscribeEvent
    public void onMonsterHurtForFlee(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Monster monster))
            return;
        if (!(monster.m_9236_() instanceof ServerLevel sl))
            return;
        MauditSettings s = MauditSettings.getOrCreate(
                sl.m_7654_().m_129783_());
        if (!s.isEnabled() || !s.isMobFleeRegroup())
            return;

        // Health is judged after this hit, so a lethal hit never arms fleeing. Only a remainder at
        // or below max health times getFleeHealthPercent does: max 20 and percent 0.3 give 6, so a
        // monster at 10 that takes 5 flees.
        float remaining = monster.m_21223_() - event.getAmount();
        if (remaining <= 0f)
            return;
        if (remaining > monster.m_21233_() * s.getFleeHealthPercent())
            return;

        // An active flee is not extended by more hits; a new end time is stored only after the
        // previous one has passed.
        long now = monster.m_9236_().m_46467_();
        if (monster.getPersistentData().m_128454_(FLEE_UNTIL_TAG) > now) {
            return;
        }
        monster.getPersistentData().m_128356_(FLEE_UNTIL_TAG, now + s.getFleeDurationTicks());
    }

    @SubscribeEvent
    public void onMonsterFleeTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Monster monster))
            return;
        if (monster.m_9236_().m_5776_())
            return;

        // A stored value of zero or less means no flee is active. Once now reaches the end time
        // the key is removed, so later ticks take this early return.
        long fleeUntil = monster.getPersistentData().m_128454_(FLEE_UNTIL_TAG);
        if (fleeUntil <= 0L)
            return;

        long now = monster.m_9236_().m_46467_();
        if (now >= fleeUntil) {
            monster.getPersistentData().m_128473_(FLEE_UNTIL_TAG);
            return;
        }

        // With no target nothing is steered, but the timer still expires and is cleared on
        // schedule.
        LivingEntity target = monster.m_5448_();
        if (target == null)
            return;

        // Paths toward a point 6 units away on the horizontal line from the target through the
        // monster, at speed 1.3. For example, dx 3 and dz -4 give magnitude 5 and the unit vector
        // (0.6, -0.8), so the goal is offset by 3.6 and -4.8. Zero magnitude returns because there
        // is no direction.
        double dx = monster.m_20185_() - target.m_20185_();
        double dz = monster.m_20189_() - target.m_20189_();
        double mag = Math.sqrt(dx * dx + dz * dz);
        if (mag == 0.0)
            return;
        dx /= mag;
        dz /= mag;
        monster.m_21573_().m_26519_(monster.m_20185_() + dx * 6.0, monster.m_20186_(), monster.m_20189_() + dz * 6.0,
                1.3);
    }

    @SubscribeEvent
    public void onKnockback(LivingKnockBackEvent event) {
        if (!(event.getEntity() instanceof Monster monster))
            return;
        if (!(monster.m_9236_() instanceof ServerLevel sl))
            return;
        MauditSettings s = MauditSettings.getOrCreate(
                sl.m_7654_().m_129783_());
        if (!s.isEnabled() || !s.isProgressiveKnockback())
            return;

        // The day is m_46468_ divided by 24000. The reduction grows by 0.02 per day past the start
        // day and is capped at getKnockbackMaxReduction: start 10 and day 25 give 0.30, so
        // knockback strength is multiplied by 0.7.
        long day = sl.m_46468_() / 24000L;
        if (day < s.getKnockbackStartDay())
            return;
        float reduction = Math.min(s.getKnockbackMaxReduction(), (day - s.getKnockbackStartDay()) * 0.02f);
        event.setStrength(event.getStrength() * (1.0f - reduction));
    }

    @SubscribeEvent
    public void onMonsterTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Monster monster))
            return;
        if (monster.m_9236_().m_5776_())
            return;
        // Runs at most once per 60 values of f_19797_, and only on a ServerLevel where m_5776_ is
        // false.
        if (monster.f_19797_ % MOB_REGEN_INTERVAL_TICKS != 0)
            return;
        if (!(monster.m_9236_() instanceof ServerLevel sl))
            return;
        MauditSettings s = MauditSettings.getOrCreate(
                sl.m_7654_().m_129783_());
        if (!s.isEnabled() || !s.isMobRegen())
            return;

        float max = monster.m_21233_();
        float current = monster.m_21223_();
        if (current >= max)
            return;
        // Heals 8% of max health, at least 1: max 20 heals 1.6, while max 10 would heal 0.8 and is
        // raised to 1. Monsters already at full health are skipped.
        float healAmount = Math.max(1.0f, max * MOB_REGEN_PERCENT_OF_MAX_HP);
        monster.m_5634_(healAmount);
    }

    @SubscribeEvent
    public void onExperienceDrop(LivingExperienceDropEvent event) {
        // Only drops credited to a ServerPlayer count; the experience is multiplied by
        // getXpMultiplierValue under the isTripleXp toggle.
        if (!(event.getAttackingPlayer() instanceof ServerPlayer player))
            return;
        MauditSettings s = settings(player);
        if (!s.isEnabled() || !s.isTripleXp())
            return;
        event.setDroppedExperience(event.getDroppedExperience() * s.getXpMultiplierValue());
    }

    @SubscribeEvent
    public void onLivingDrops(LivingDropsEvent event) {
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player))
            return;
        MauditSettings s = settings(player);
        if (!s.isEnabled() || !s.isTripleXp())
            return;
        if (event.getDrops().isEmpty())
            return;

        // Each dropped stack gets its own duplication roll at (multiplier - 1) times 0.1, capped
        // at 1. A multiplier of 3 gives 0.2, and a multiplier of 1 or less gives none.
        float chance = Math.min(1.0f, (s.getXpMultiplierValue() - 1) * 0.10f);
        if (chance <= 0f)
            return;

        // Iterates over a snapshot, so the loop is unaffected if spawning extras changes the
        // event's drop list; empty copies are not spawned.
        for (ItemEntity drop : new ArrayList<>(event.getDrops())) {
            if (RNG.nextFloat() < chance) {
                ItemStack extra = drop.m_32055_().m_41777_();
                if (!extra.m_41619_()) {
                    event.getEntity().m_19983_(extra);
                }
            }
        }
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick in the END phase, then only on every fourth f_19797_ value. The 20-
        // and 40-based checks below fire only because those numbers are multiples of 4.
        if (event.phase != TickEvent.Phase.END)
            return;
        if (!(event.player instanceof ServerPlayer player))
            return;
        if (player.m_9236_().m_5776_())
            return;

        if (player.f_19797_ % 4 != 0)
            return;

        MauditSettings s = settings(player);
        if (!s.isEnabled())
            return;

        // Sets m_7311_ to 200 again each time m_6060_ holds and m_20094_ has fallen under 20, so
        // the value keeps being renewed for as long as both stay true.
        if (s.isPermanentFire()
                && player.m_6060_()
                && player.m_20094_() < 20) {
            player.m_7311_(200);
        }

        // The neutral-mob scan runs only on multiples of 20, because each run does a box query and
        // possibly one ray cast per candidate.
        if (s.isNeutralAggro()
                && player.f_19797_ % 20 == 0) {
            aggroNeutralMobs(player);
        }

        if (player.f_19797_ % VISION_CHECK_INTERVAL_TICKS == 0
                && player.m_9236_() instanceof ServerLevel sl
                && s.isNightVisionReduction()) {
            applyDarknessIfDark(player, sl);
        }

        // Skipped under the same m_7500_ and m_5833_ checks as the on-hit drain.
        if (s.isHungerBoost()
                && player.f_19797_ % HUNGER_TICK_INTERVAL_TICKS == 0
                && !player.m_7500_()
                && !player.m_5833_()) {
            player.m_36399_(HUNGER_BASE_EXHAUSTION_PER_SEC * s.getHungerMultiplierValue());
        }
    }

    /**
     * Applies f_216964_ only when m_46803_ at the player's block position is 7 or lower. An item
     * matched by isLightSource in either checked hand cuts the duration from 200 to 140 (200 times
     * 0.7). Checks repeat every 40, so a 200 duration outlasts the gap until the next check.
     */
    private void applyDarknessIfDark(ServerPlayer player, ServerLevel level) {
        BlockPos pos = player.m_20183_();
        int light = level.m_46803_(pos);
        boolean holdingLightSource = isLightSource(player.m_21205_())
                || isLightSource(player.m_21206_());

        if (light > VISION_LIGHT_THRESHOLD) {
            return;
        }

        int duration = VISION_EFFECT_DURATION_TICKS;
        if (holdingLightSource) {
            duration = (int) (duration * (1.0f - VISION_LIGHT_SOURCE_REDUCTION));
        }

        player.m_7292_(new MobEffectInstance(
                MobEffects.f_216964_,
                duration,
                0,
                true,
                false,
                true));
    }

    /**
     * Matches four item types; any other stack returns false.
     */
    private boolean isLightSource(ItemStack stack) {
        return stack.m_150930_(Items.f_42000_)
                || stack.m_150930_(Items.f_42053_)
                || stack.m_150930_(Items.f_42778_)
                || stack.m_150930_(Items.f_42779_);
    }

    /**
     * Collects Mob instances in the player's box grown by 28 that pass the filter, then points
     * each one at the player through m_6710_.
     */
    private void aggroNeutralMobs(ServerPlayer player) {
        ServerLevel level = (ServerLevel) player.m_9236_();
        AABB searchBox = player.m_20191_().m_82400_(28.0);
        List<Mob> nearby = level.m_6443_(
                Mob.class,
                searchBox,
                mob -> {
                    // Only NeutralMob instances qualify, and any already targeting this player are
                    // skipped. Mobs within 4 are taken without line of sight, while the cut at 28
                    // trims the box corners to a sphere. The rest need a ray between the two
                    // m_146892_ points that hits no block collider; fluids do not block it.
                    if (!(mob instanceof NeutralMob))
                        return false;
                    if (mob.m_5448_() == player)
                        return false;
                    double dist = mob.m_20270_(player);
                    if (dist <= 4.0)
                        return true;
                    if (dist > 28.0)
                        return false;
                    var hit = level.m_45547_(new ClipContext(
                            mob.m_146892_(), player.m_146892_(),
                            ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, mob));
                    return hit.m_6662_() == HitResult.Type.MISS;
                });

        for (Mob mob : nearby) {
            mob.m_6710_(player);
        }
    }

    @SubscribeEvent
    public void onSleepCheck(SleepingLocationCheckEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player))
            return;
        MauditSettings s = settings(player);
        if (!s.isEnabled() || !s.isNoSleep())
            return;

        // Sets the sleeping location check to DENY for every server player while isNoSleep is on.
        event.setResult(Event.Result.DENY);
    }
}
