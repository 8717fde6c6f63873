/*
 * AI goal that lets a cat in FOLLOW_DEFEND mode, holding a bow or crossbow, keep a living target
 * within a range band and shoot arrows at it. The start check and the continue check are the same
 * test, so the goal runs only while the mode, the weapon and a living target all hold. Each tick
 * first steers movement to stay between 5 and 12 blocks, then counts down a cooldown; each shot
 * resets it to 40 ticks. Arrows are spawned only when the cat's level is a ServerLevel.
 */
package com.brarotia.cat;

import com.brarotia.Brarotia;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;

/**
 * Goal de tir à longue portée pour les chats équipés d'un arc ou d'une arbalète.
 * Actif uniquement en mode FOLLOW_DEFEND avec une arme ranged.
 */
public class CatRangedAttackGoal extends Goal {

    /** Distance de combat optimal — le chat recule si trop proche. */
    private static final double MAX_RANGE = 12.0;
    /**
     * Below this distance the cat backs away, and between MIN_RANGE and MAX_RANGE it stops. Both
     * are compared as squares against distSqr: 12 gives 144 and 5 gives 25.
     */
    private static final double MIN_RANGE = 5.0;

    /** Ticks entre chaque tir (1 tir toutes les 2 secondes). */
    private static final int FIRE_INTERVAL = 40;

    private final Cat cat;
    /**
     * Ticks left before the next shot. It is reset to 0 when the goal starts, so the first tick
     * may fire at once.
     */
    private int cooldown;

    public CatRangedAttackGoal(Cat cat) {
        this.cat = cat;
        // Claims the MOVE and LOOK flags, so other goals using those flags cannot run alongside
        // this one.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private boolean isRangedWeapon(ItemStack stack) {
        return stack.m_41720_() instanceof BowItem || stack.m_41720_() instanceof CrossbowItem;
    }

    @Override
    public boolean m_8036_() {
        // Logs at info level every time the test passes, and the continue check calls this same
        // method, so the line repeats on every check while the goal is active.
        boolean ok = CatAIUtil.getMode(cat) == CatBehaviorMode.FOLLOW_DEFEND
                && isRangedWeapon(cat.m_21205_())
                && cat.m_5448_() != null
                && cat.m_5448_().m_6084_();
        if (ok) Brarotia.LOGGER.info(
                "[CatRangedAttackGoal] canUse=true, cible={}", cat.m_5448_());
        return ok;
    }

    @Override
    public boolean m_8045_() {
        return m_8036_();
    }

    @Override
    public void m_8056_() {
        this.cooldown = 0;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = cat.m_5448_();
        if (target == null) return;

        cat.m_21563_().m_24960_(target, 30.0f, 30.0f);

        double distSqr = cat.m_20280_(target);

        // Maintenir la distance optimale
        if (distSqr > MAX_RANGE * MAX_RANGE) {
            // Trop loin — se rapprocher
            cat.m_21573_().m_5624_(target, 1.1);
        } else if (distSqr < MIN_RANGE * MIN_RANGE) {
            // Trop proche — reculer
            double dx = cat.m_20185_() - target.m_20185_();
            // The retreat point is the cat's position pushed further along its own offset from the
            // target. For a cat at x=10 and a target at x=8, dx=2 and the cat heads to x=12; Y
            // stays unchanged.
            double dz = cat.m_20189_() - target.m_20189_();
            cat.m_21573_().m_26519_(cat.m_20185_() + dx, cat.m_20186_(), cat.m_20189_() + dz, 1.0);
        } else {
            // Bonne distance — s'arrêter pour tirer
            cat.m_21573_().m_26573_();
        }

        // The cooldown drops once per tick whatever the distance, so it also runs down while the
        // cat is closing in or backing off.
        if (cooldown > 0) {
            cooldown--;
            return;
        }

        // Fires at any distance up to MAX_RANGE, including inside MIN_RANGE while retreating.
        if (distSqr <= MAX_RANGE * MAX_RANGE) {
            shoot(target);
            cooldown = FIRE_INTERVAL;
        }
    }

    private void shoot(LivingEntity target) {
        if (!(cat.m_9236_() instanceof ServerLevel level)) return;

        Arrow arrow = new Arrow(level, cat);
        double dx = target.m_20185_() - cat.m_20185_();
        // Aims at one third of the target's height. The vertical component is raised by 0.2 per
        // block of horizontal distance, so a target 10 blocks away gets +2.
        double dy = target.m_20227_(0.3333) - arrow.m_20186_();
        double dz = target.m_20189_() - cat.m_20189_();
        double horizDist = Math.sqrt(dx * dx + dz * dz);
        arrow.m_6686_(dx, dy + horizDist * 0.2, dz, 1.6f, 6.0f);
        arrow.m_36781_(2.0);
        level.m_7967_(arrow);
    }
}
