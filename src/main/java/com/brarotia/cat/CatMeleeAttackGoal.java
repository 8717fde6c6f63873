package com.brarotia.cat;

import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;

/**
 * Attaque au corps a corps : uniquement en mode FOLLOW_DEFEND et sans arc ni arbalete en main
 * (sinon c'est CatRangedAttackGoal qui tire).
 */
public class CatMeleeAttackGoal extends MeleeAttackGoal {
    private final Cat cat;

    public CatMeleeAttackGoal(Cat cat, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        super(cat, speedModifier, followingTargetEvenIfNotSeen);
        this.cat = cat;
    }

    /**
     * Also checked while continuing, so switching mode or taking a bow or crossbow mid-fight ends
     * the melee attack at once.
     */
    private boolean allowed() {
        return CatAIUtil.getMode(cat) == CatBehaviorMode.FOLLOW_DEFEND
                && !(cat.m_21205_().m_41720_() instanceof BowItem)
                && !(cat.m_21205_().m_41720_() instanceof CrossbowItem);
    }

    @Override
    public boolean m_8036_() { return allowed() && super.m_8036_(); }

    @Override
    public boolean m_8045_() { return allowed() && super.m_8045_(); }
}
