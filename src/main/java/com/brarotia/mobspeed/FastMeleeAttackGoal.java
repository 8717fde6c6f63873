package com.brarotia.mobspeed;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Goal d'attaque mêlée :
 * - Ne dépend pas de getAttackAnim()==0
 * - Gère son propre cooldown interne
 * - Navigation dynamique : poursuit la cible chaque tick tant qu'elle est hors de portée
 * - Attaque dès que la cible est à portée et visible, selon le cooldown
 */
public class FastMeleeAttackGoal extends Goal {
    private final Mob mob;
    private final double speedModifier;
    private final double reachDistanceSqr;
    private int attackIntervalTicks;
    private int cooldown;

    /**
     * reachDistance is squared once so each tick compares it to a squared distance without a
     * square root. A reach of 2.0 is stored as 4.0.
     */
    public FastMeleeAttackGoal(Mob mob, double speedModifier, double reachDistance, int attackIntervalTicks) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.reachDistanceSqr = reachDistance * reachDistance;
        // The interval is floored at 1, so 0 or a negative value still leaves one waiting tick
        // between hits.
        this.attackIntervalTicks = Math.max(1, attackIntervalTicks);
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    public void setAttackIntervalTicks(int ticks) {
        this.attackIntervalTicks = Math.max(1, ticks);
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.mob.m_5448_();
        // A mob tamed after it got this goal keeps its own attack goals (a cat picks melee or bow).
        if (this.mob instanceof TamableAnimal tamable && tamable.m_21824_()) return false;

        return target != null && target.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        // Continuing uses the same test as starting, so the goal stops as soon as the target is
        // gone, no longer passes the check, or the mob is tamed.
        return this.m_8036_();
    }

    @Override
    public void m_8056_() {
        // The cooldown starts at 0 so the first hit can land on the first tick in reach.
        this.cooldown = 0;
        this.mob.m_21561_(true);
    }

    @Override
    public void m_8041_() {
        this.mob.m_21561_(false);
        this.cooldown = 0;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.mob.m_5448_();

        if (target == null) return;

        this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);

        double distSqr = this.mob.m_20280_(target);

        if (distSqr > this.reachDistanceSqr) {
            // Hors de portée — on repoursuit la cible à chaque tick
            this.mob.m_21573_().m_5624_(target, this.speedModifier);

            return;
        }

        // À portée — on stoppe la navigation et on attaque selon le cooldown interne
        this.mob.m_21573_().m_26573_();

        // The cooldown only counts down while in reach, because the chase branch returns first.
        // With an interval of 5, hits land every 6 ticks spent in reach.
        if (this.cooldown > 0) {
            this.cooldown--;

            return;
        }

        // Vérification LOS légère avant d'attaquer
        if (!this.mob.m_21574_().m_148306_(target)) return;

        this.mob.m_6674_(InteractionHand.MAIN_HAND);
        this.mob.m_7327_(target);

        // Cooldown géré en interne : ne dépend pas de la vitesse de la cible
        this.cooldown = this.attackIntervalTicks;
    }
}
