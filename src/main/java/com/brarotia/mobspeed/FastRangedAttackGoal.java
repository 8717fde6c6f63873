package com.brarotia.mobspeed;

import java.util.EnumSet;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.RangedAttackMob;

/**
 * Goal de tir à distance :
 * - Cooldown interne au lieu d'une condition "getAttackAnim()==0"
 * - Navigation dynamique : se rapproche si trop loin ou sans ligne de vue, s'arrête sinon
 * - Vérification ligne de vue directe avant de tirer
 */
public class FastRangedAttackGoal extends Goal {
    private final Mob mob;
    private final RangedAttackMob rangedMob;
    private final double speedModifier;
    private final float attackRadius;
    /** Cooldown entre deux tirs (ticks) */
    private int fireIntervalTicks;
    private int cooldown;

    public FastRangedAttackGoal(Mob mob, double speedModifier, int fireIntervalTicks, float attackRadius) {
        this.mob = mob;
        // The mob must implement RangedAttackMob, or this cast throws ClassCastException when the
        // goal is built.
        this.rangedMob = (RangedAttackMob) mob;
        this.speedModifier = speedModifier;
        this.attackRadius = attackRadius;
        this.fireIntervalTicks = Math.max(1, fireIntervalTicks);
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    public void setFireIntervalTicks(int ticks) {
        this.fireIntervalTicks = Math.max(1, ticks);
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.mob.m_5448_();

        return target != null && target.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        return this.m_8036_();
    }

    @Override
    public void m_8056_() {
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

        double distSqr = this.mob.m_20280_(target);
        boolean hasLineOfSight = this.mob.m_21574_().m_148306_(target);
        // Squared so it can be compared with distSqr. A radius of 15 gives 225.
        double rangeSqr = this.attackRadius * this.attackRadius;

        // Regarde toujours la cible
        this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);

        // Repositionnement : trop loin ou sans LOS → se rapprocher, sinon s'arrêter
        if (distSqr > rangeSqr || !hasLineOfSight) {
            // The mob keeps closing in while out of range or blocked. It stops only when it is
            // within range and has sight.
            this.mob.m_21573_().m_5624_(target, this.speedModifier);
        } else {
            this.mob.m_21573_().m_26573_();
        }

        // Without line of sight the cooldown does not count down. It resumes only once the target
        // is visible.
        if (!hasLineOfSight) return;

        // Cooldown géré entièrement côté goal
        if (this.cooldown > 0) {
            this.cooldown--;

            return;
        }

        // Shot power scales with distance over the radius and is clamped to 0.1–1. With a radius
        // of 15: 7.5 gives 0.5, 1 gives 0.1, and 20 gives 1.0.
        float power = Mth.m_14036_((float) (Math.sqrt(distSqr) / this.attackRadius), 0.1F, 1.0F);

        this.rangedMob.m_6504_(target, power);
        // With an interval of N, shots land every N + 1 ticks with sight, since the firing tick
        // does not count down.
        this.cooldown = this.fireIntervalTicks;
    }
}
