/*
 * Scales mob movement speed, attack cadence and creeper fuse by multipliers read from
 * MauditSettings, applying them when a mob joins a level and checking again when the mob's
 * f_19797_ is a multiple of 20. Each effect stores the multiplier it last applied in the mob's
 * persistent data and does nothing while the current multiplier equals it, so work happens only
 * when a setting changes. Fast ranged and melee goals are inserted into the mob's goal selector
 * through reflection, with fields found once and cached. Later checks only retune the interval of
 * goals already inserted.
 */
package com.brarotia.mobspeed;

import com.brarotia.Brarotia;
import com.brarotia.maudit.MauditSettings;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "brarotia")
public class MobSpeedHandler {

    /**
     * One fixed id for the speed modifier lets applyMoveSpeed remove the previous one before
     * adding the next, so at most one such modifier sits on the attribute.
     */
    private static final UUID SPEED_MOD_UUID = UUID.fromString("7b1a9e2e-1c9d-4f2b-9b6d-9a2f6f6a2b31");
    /**
     * These keys hold the last multiplier applied per effect; a missing key reads as 1.0, the same
     * as an untouched mob.
     */
    private static final String NBT_APPLIED_SPEED = "brarotia_mobspeed_applied";
    private static final String NBT_APPLIED_ATTACK = "brarotia_mobattack_applied";
    private static final String NBT_APPLIED_FUSE = "brarotia_creeperfuse_applied";
    /**
     * Mobs that already got their fast goals. Goals are not saved with a mob, so these are kept in
     * memory, not in persistent data: a mob loaded again from its save gets its goals again.
     */
    private static final Set<Mob> RANGED_INSTALLED = Collections.newSetFromMap(new WeakHashMap<>());
    /**
     * Weak keys let entries vanish once a mob is garbage collected; only mobs that passed the
     * melee check are added.
     */
    private static final Set<Mob> MELEE_INSTALLED = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Ticks between attacks at multiplier 1, divided by the multiplier in computeInterval.
     */
    private static final int BASE_INTERVAL = 20;
    private static final int BASE_CREEPER_FUSE = 30;

    /**
     * Null until the first successful lookup; after that every mob reuses the cached field.
     */
    private static Field mobGoalSelectorField;
    private static Field goalSelectorAvailableGoalsField;
    private static Field creeperMaxSwellField;

    /**
     * Concurrent set so each key is logged once per run, whichever thread logs first.
     */
    private static final Set<String> loggedKeys = ConcurrentHashMap.newKeySet();

    /**
     * Falls back to 1.0 when the level is not a ServerLevel or the boost is off, which matches the
     * "not applied" default of the markers.
     */
    private static float moveMultiplier(Mob mob) {
        if (mob.m_9236_() instanceof ServerLevel sl) {
            MauditSettings s = MauditSettings.getOrCreate(sl.m_7654_().m_129783_());
            if (s.isEnabled() && s.isMobSpeedBoost()) return s.getMobMoveSpeedValue();
        }
        return 1.0f;
    }

    private static float attackMultiplier(Mob mob) {
        if (mob.m_9236_() instanceof ServerLevel sl) {
            MauditSettings s = MauditSettings.getOrCreate(sl.m_7654_().m_129783_());
            if (s.isEnabled() && s.isMobAttackSpeedBoost()) return s.getMobAttackSpeedValue();
        }
        return 1.0f;
    }

    /**
     * Multipliers below 1 are clamped to 1, so cadence is never slowed: 3 gives round(6.67) = 7
     * ticks, 0.5 gives 20, and 100 gives round(0.2) = 0, raised to the 1-tick floor.
     */
    private static int computeInterval(float mult) {
        return Math.max(1, Math.round(BASE_INTERVAL / Math.max(1.0f, mult)));
    }

    /**
     * Same shape with a floor of 3 ticks: multiplier 2 gives 15, multiplier 20 gives round(1.5) =
     * 2, raised to 3.
     */
    private static int computeFuse(float mult) {
        return Math.max(3, Math.round(BASE_CREEPER_FUSE / Math.max(1.0f, mult)));
    }

    /**
     * A mob loaded again from its save gets its goals installed again, while speed and fuse are
     * skipped if their stored multipliers already match.
     */
    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (event.getEntity() instanceof Mob mob) {
            applyMoveSpeed(mob);
            installFastRangedGoal(mob);
            installFastMeleeGoal(mob);
            applyCreeperFuse(mob);
        }
    }

    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Mob mob)) return;
        if (mob.m_9236_().m_5776_()) return;
        if (mob.f_19797_ % 20 != 0) return;

        applyMoveSpeed(mob);
        // Ticks only retune goals already present; a mob that failed or skipped installation on
        // join gets no new goal here.
        refreshAttackGoals(mob);
        applyCreeperFuse(mob);
    }


    /**
     * Example: multiplier 1.5 adds a MULTIPLY_TOTAL modifier of 0.5, so speed becomes 1.5 times
     * its total; going back to 1.0 removes the modifier and adds none.
     */
    private static void applyMoveSpeed(Mob mob) {
        float mult = moveMultiplier(mob);

        float applied = mob.getPersistentData().m_128441_(NBT_APPLIED_SPEED)
                ? mob.getPersistentData().m_128457_(NBT_APPLIED_SPEED) : 1.0f;
        // Exact float comparison works because the stored value is the same float written earlier.
        if (mult == applied) return;

        AttributeInstance attr = mob.m_21051_(Attributes.f_22279_);
        if (attr != null) {
            // Removing first makes the new modifier replace the old one instead of stacking with
            // it.
            attr.m_22120_(SPEED_MOD_UUID);
            if (mult != 1.0f) {
                attr.m_22125_(new AttributeModifier(SPEED_MOD_UUID, "brarotia_mobspeed",
                        mult - 1.0, AttributeModifier.Operation.MULTIPLY_TOTAL));
            }
        }
        // The marker is written even when the attribute is missing, so such a mob is not checked
        // again until the multiplier changes.
        mob.getPersistentData().m_128350_(NBT_APPLIED_SPEED, mult);
    }


    private static void installFastRangedGoal(Mob mob) {
        if (!(mob instanceof RangedAttackMob)) return;
        // The mob is recorded before trying, so a failed install is not retried on its later joins.
        if (!RANGED_INSTALLED.add(mob)) return;
        try {
            GoalSelector selector = getGoalSelector(mob);
            int interval = computeInterval(attackMultiplier(mob));
            // Priority 0 puts the fast goal ahead of the mob's existing goals, which stay in
            // place.
            selector.m_25352_(0, new FastRangedAttackGoal(mob, 1.0, interval, 15.0f));
            // Recording the multiplier used here stops the next tick from retuning a goal that was
            // just built with it.
            mob.getPersistentData().m_128350_(NBT_APPLIED_ATTACK, attackMultiplier(mob));
            logOnce("ranged:" + mob.getClass().getSimpleName(),
                    "Goal de tir rapide ajoute sur " + mob.getClass().getSimpleName() + " (interval=" + interval + ")");
        } catch (Exception e) {
            Brarotia.LOGGER.warn("[MobSpeed] Echec ajout goal tir rapide sur {} : {}",
                    mob.getClass().getSimpleName(), e.toString());
        }
    }


    /**
     * Unlike the ranged case, the mob is recorded only after a melee goal is found, so a failure
     * after that point is not retried.
     */
    private static void installFastMeleeGoal(Mob mob) {
        if (mob instanceof Creeper) return;
        // Tamed companions keep their own attack goals (a cat picks melee or bow by its mode).
        if (mob instanceof TamableAnimal tamable && tamable.m_21824_()) return;
        if (MELEE_INSTALLED.contains(mob)) return;

        try {
            GoalSelector selector = getGoalSelector(mob);
            Set<WrappedGoal> goals = getAvailableGoals(selector);

            boolean hasMelee = false;
            for (WrappedGoal wg : goals) {
                if (wg.m_26015_() instanceof MeleeAttackGoal) { hasMelee = true; break; }
            }
            // Only mobs that already have a melee goal get one. The mob stays unrecorded, so these
            // mobs are checked again on every join.
            if (!hasMelee) return;

            MELEE_INSTALLED.add(mob);

            int interval = computeInterval(attackMultiplier(mob));
            // Reach grows with m_20205_(): a value of 0.6 gives sqrt(max(1, 0.72)) + 1 = 2.0, and
            // a value of 2 gives sqrt(8) + 1 ≈ 3.83.
            double reach = Math.sqrt(Math.max(1.0, mob.m_20205_() * mob.m_20205_() * 2.0)) + 1.0;
            selector.m_25352_(0, new FastMeleeAttackGoal(mob, 1.0, reach, interval));
            mob.getPersistentData().m_128350_(NBT_APPLIED_ATTACK, attackMultiplier(mob));
            logOnce("melee:" + mob.getClass().getSimpleName(),
                    "Goal de melee rapide ajoute sur " + mob.getClass().getSimpleName() + " (interval=" + interval + ")");
        } catch (Exception e) {
            Brarotia.LOGGER.warn("[MobSpeed] Echec ajout goal melee rapide sur {} : {}",
                    mob.getClass().getSimpleName(), e.toString());
        }
    }


    /**
     * Walks every goal and retunes only the two fast goal types. On any exception the marker is
     * not written, so the change is tried again at the next check.
     */
    private static void refreshAttackGoals(Mob mob) {
        float mult = attackMultiplier(mob);
        float applied = mob.getPersistentData().m_128441_(NBT_APPLIED_ATTACK)
                ? mob.getPersistentData().m_128457_(NBT_APPLIED_ATTACK) : 1.0f;
        if (mult == applied) return;

        try {
            GoalSelector selector = getGoalSelector(mob);
            Set<WrappedGoal> goals = getAvailableGoals(selector);
            int interval = computeInterval(mult);
            for (WrappedGoal wg : goals) {
                Goal goal = wg.m_26015_();
                if (goal instanceof FastRangedAttackGoal frag) {
                    frag.setFireIntervalTicks(interval);
                } else if (goal instanceof FastMeleeAttackGoal fmag) {
                    fmag.setAttackIntervalTicks(interval);
                }
            }
            mob.getPersistentData().m_128350_(NBT_APPLIED_ATTACK, mult);
        } catch (Exception ignored) {}
    }


    /**
     * Uses the attack multiplier, not the movement one; the marker is written only after the field
     * is set, so a failed set is retried at every check.
     */
    private static void applyCreeperFuse(Mob mob) {
        if (!(mob instanceof Creeper creeper)) return;
        float mult = attackMultiplier(mob);
        float applied = mob.getPersistentData().m_128441_(NBT_APPLIED_FUSE)
                ? mob.getPersistentData().m_128457_(NBT_APPLIED_FUSE) : 1.0f;
        if (mult == applied) return;
        try {
            if (creeperMaxSwellField == null) {
                // Looks up the field by its run-time (SRG) name; if the lookup fails it is logged
                // as a warning on each attempt.
                Field f = Creeper.class.getDeclaredField("f_32271_");
                f.setAccessible(true);
                creeperMaxSwellField = f;
            }
            // Example: multiplier 2 sets the fuse to 15 ticks instead of 30.
            creeperMaxSwellField.setInt(creeper, computeFuse(mult));
            mob.getPersistentData().m_128350_(NBT_APPLIED_FUSE, mult);
            // The key does not include the value, so only the first fuse length applied in a run
            // is logged.
            logOnce("creeperfuse", "Fuse des creepers reduit a " + computeFuse(mult) + " ticks (x" + mult + ")");
        } catch (Exception e) {
            Brarotia.LOGGER.warn("[MobSpeed] Echec reduction fuse creeper : {}", e.toString());
        }
    }


    private static void logOnce(String key, String message) {
        if (loggedKeys.add(key)) Brarotia.LOGGER.info("[MobSpeed] {}", message);
    }


    /**
     * Takes the first non-static GoalSelector field that getDeclaredFields returns, so which
     * selector is used depends on that order. If none matches, the cached field stays null and get
     * throws, which the callers catch.
     */
    private static GoalSelector getGoalSelector(Mob mob) throws Exception {
        if (mobGoalSelectorField == null) {
            for (Field f : Mob.class.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                if (f.getType() == GoalSelector.class) {
                    f.setAccessible(true);
                    mobGoalSelectorField = f;
                    break;
                }
            }
        }
        return (GoalSelector) mobGoalSelectorField.get(mob);
    }


    @SuppressWarnings("unchecked")
    private static Set<WrappedGoal> getAvailableGoals(GoalSelector selector) throws Exception {
        if (goalSelectorAvailableGoalsField == null) {
            for (Field f : GoalSelector.class.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                if (Set.class.isAssignableFrom(f.getType())) {
                    Type generic = f.getGenericType();
                    if (generic instanceof ParameterizedType pt) {
                        Type[] args = pt.getActualTypeArguments();
                        if (args.length == 1 && args[0] == WrappedGoal.class) {
                            f.setAccessible(true);
                            goalSelectorAvailableGoalsField = f;
                            break;
                        }
                    }
                }
            }
            if (goalSelectorAvailableGoalsField == null) {
                throw new IllegalStateException("Set<WrappedGoal> introuvable dans GoalSelector");
            }
        }
        return (Set<WrappedGoal>) goalSelectorAvailableGoalsField.get(selector);
    }
}
