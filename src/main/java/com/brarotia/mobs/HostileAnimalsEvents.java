/*
 * Makes listed animals hunt players on the server side, under two switches read from
 * MobSettingsData. When a passive-listed PathfinderMob joins a level, it gets a MeleeAttackGoal
 * and a BrarotiaTargetGoal at priority 0, each added only if one of that class is missing. On each
 * living tick, a tracked mob that is tamed loses any player target. Otherwise, every TICK_INTERVAL
 * ticks, it is either reset by deactivate when the settings forbid it or steered onto a player.
 * FORCED_TARGET, a weak map keyed by mob, remembers the last player's UUID between those runs.
 */
package com.brarotia.mobs;

import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "brarotia")
public class HostileAnimalsEvents {

    /**
     * A new target is picked only within ACQUIRE_RANGE, but a current or remembered one is held up
     * to KEEP_RANGE: a player 30 blocks away is never newly chosen, yet is kept if already bound.
     */
    private static final double ACQUIRE_RANGE = 16.0;
    private static final double KEEP_RANGE = 48.0;
    private static final int TICK_INTERVAL = 10;

    // Last player UUID targeted by each mob
    private static final WeakHashMap<Mob, UUID> FORCED_TARGET = new WeakHashMap<>();

    /**
     * Types here get goals on join and follow isPassiveAnimalsHostile; Set.of rejects duplicates,
     * so listing a type twice makes class loading fail.
     */
    private static final Set<EntityType<?>> PASSIVE_ANIMALS = Set.of(
            EntityType.f_20557_,   EntityType.f_20504_,
            EntityType.f_20520_,      EntityType.f_20510_,
            EntityType.f_20555_,    EntityType.f_20517_,
            EntityType.f_20457_,    EntityType.f_20560_,
            EntityType.f_20503_,       EntityType.f_20466_,
            EntityType.f_20488_,       EntityType.f_243976_,
            EntityType.f_20553_,       EntityType.f_20505_,
            EntityType.f_20452_,       EntityType.f_20508_,
            EntityType.f_20490_,     EntityType.f_20507_,
            EntityType.f_217012_,    EntityType.f_217014_,
            EntityType.f_271264_,    EntityType.f_20482_,
            EntityType.f_147035_,           EntityType.f_147039_,
            EntityType.f_20559_,          EntityType.f_20556_,
            EntityType.f_20519_,         EntityType.f_20516_,
            EntityType.f_20489_
    );

    /**
     * These types get no goals added here; they are only steered in onLivingTick and follow
     * isNeutralMobsForced.
     */
    private static final Set<EntityType<?>> NATIVE_ATTACK_MOBS = Set.of(
            EntityType.f_20499_,
            EntityType.f_20550_,
            EntityType.f_20566_,
            EntityType.f_20460_,
            EntityType.f_20511_,
            EntityType.f_20531_,
            EntityType.f_20514_
    );

    /**
     * The passive set is checked first, so a type in both sets follows the passive flag, and a
     * type in neither returns false.
     */
    static boolean settingsAllow(ServerLevel level, EntityType<?> type) {
        MobSettingsData settings = MobSettingsData.getOrCreate(level.m_7654_().m_129783_());
        if (PASSIVE_ANIMALS.contains(type)) return settings.isPassiveAnimalsHostile();
        if (NATIVE_ATTACK_MOBS.contains(type)) return settings.isNeutralMobsForced();
        return false;
    }

    private static boolean isTracked(EntityType<?> type) {
        return PASSIVE_ANIMALS.contains(type) || NATIVE_ATTACK_MOBS.contains(type);
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof PathfinderMob mob)) return;
        if (!PASSIVE_ANIMALS.contains(mob.m_6095_())) return;
        // Tamed animals are skipped; one tamed later keeps these goals, but the target goal no longer starts.
        if (mob instanceof TamableAnimal tamable && tamable.m_21824_()) return;

        GoalSelector goals = HostileGoalInjector.getGoalSelector(mob);
        GoalSelector targets = HostileGoalInjector.getTargetSelector(mob);

        // Any MeleeAttackGoal counts, including one the mob already had, and checking before
        // adding keeps a mob that joins a level again from stacking copies.
        boolean alreadyHostile = goals.m_148105_()
                .stream()
                .anyMatch(wrapped -> wrapped.m_26015_() instanceof MeleeAttackGoal);

        if (!alreadyHostile) {
            goals.m_25352_(0, new MeleeAttackGoal(mob, 1.2, false));
        }

        boolean alreadyHasCustomTarget = targets.m_148105_()
                .stream()
                .anyMatch(wrapped -> wrapped.m_26015_() instanceof BrarotiaTargetGoal);

        if (!alreadyHasCustomTarget) {
            targets.m_25352_(0, new BrarotiaTargetGoal(mob, true));
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof PathfinderMob mob)) return;
        if (!(mob.m_9236_() instanceof ServerLevel level)) return;
        if (!isTracked(mob.m_6095_())) return;

        // Tamed mobs targeting a player are deactivated on every tick; their own targets stay.
        if (mob instanceof TamableAnimal tamable && tamable.m_21824_()) {
            if (mob.m_5448_() instanceof Player) deactivate(mob);
            return;
        }

        // The steering only runs when f_19797_ is a multiple of 10, for example 30 and 40 but not
        // 35, so a target set between runs is not re-bound until the next one.
        if ((mob.f_19797_ % TICK_INTERVAL) != 0) return;

        // With its flag off, the mob is reset on every run, which also clears a target the mob
        // picked by itself.
        if (!settingsAllow(level, mob.m_6095_())) {
            deactivate(mob);
            return;
        }

        // Re-bind: remember who the mob is currently targeting
        if (mob.m_5448_() instanceof Player currentTarget && currentTarget.m_6084_()) {
            if (mob.m_20270_(currentTarget) > KEEP_RANGE) mob.m_6710_(null);
            FORCED_TARGET.put(mob, currentTarget.m_20148_());
            return;
        }

        // Try to re-bind to the last known player if still in range
        Player candidate = null;
        UUID lastUUID = FORCED_TARGET.get(mob);
        if (lastUUID != null) {
            Player last = level.m_46003_(lastUUID);
            if (last != null && last.m_6084_() && !last.m_5833_() && !last.m_7500_()
                    && mob.m_20270_(last) <= KEEP_RANGE) {
                candidate = last;
            }
        }

        // Otherwise grab the nearest player in acquisition range, creative ones left out
        if (candidate == null) {
            Player nearest = level.m_45924_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), ACQUIRE_RANGE, true);
            if (nearest != null && !nearest.m_5833_() && !nearest.m_7500_()) {
                candidate = nearest;
            }
        }

        if (candidate != null) {
            // Setting the target and storing the UUID together lets later runs prefer this player
            // up to 48 blocks away, not just 16.
            mob.m_6710_(candidate);
            FORCED_TARGET.put(mob, candidate.m_20148_());
            // Also store the target in the brain memory for brain-driven mobs.
            try {
                mob.m_6274_().m_21879_(MemoryModuleType.f_26372_, candidate);
            } catch (Exception ignored) {}
        }
    }

    private static void deactivate(Mob mob) {
        // The UUID is removed first so later runs cannot re-bind the old player from memory. Each
        // brain erase has its own try, so one failing does not skip the other.
        FORCED_TARGET.remove(mob);
        mob.m_6710_(null);
        // Clear the anger state of neutral mobs.
        if (mob instanceof NeutralMob neutralMob) {
            neutralMob.m_21662_();
        }
        // Clear the brain-held target memories too.
        try {
            mob.m_6274_().m_21936_(MemoryModuleType.f_26372_);
        } catch (Exception ignored) {}
        try {
            mob.m_6274_().m_21936_(MemoryModuleType.f_26334_);
        } catch (Exception ignored) {}
    }
}
