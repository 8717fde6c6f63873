/*
 * Owner-defence targeting: the cat targets whatever hurt its owner, but only in FOLLOW_DEFEND
 * mode.
 */
package com.brarotia.cat;

import com.brarotia.Brarotia;

import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.animal.Cat;

/**
 * Wrapper de OwnerHurtByTargetGoal : ne se declenche qu'en mode FOLLOW_DEFEND.
 */
public class CatDefendTargetGoal extends OwnerHurtByTargetGoal {
    private final Cat cat;
    private final String tag;

    public CatDefendTargetGoal(Cat cat) {
        super(cat);
        this.cat = cat;
        this.tag = cat.m_20149_().substring(0, 8);
    }

    /**
     * The mode is checked first, so the parent's target search only runs in FOLLOW_DEFEND. On the
     * client the fallback mode is FOLLOW, so the goal never starts there.
     */
    @Override
    public boolean m_8036_() {
        CatBehaviorMode mode = CatAIUtil.getMode(cat);
        if (mode != CatBehaviorMode.FOLLOW_DEFEND) return false;
        boolean superOk = super.m_8036_();
        if (superOk) {
            Brarotia.LOGGER.info("[CatDefendTargetGoal:{}] canUse=true (proprietaire attaque, cible={})", tag, cat.m_5448_());
        }
        return superOk;
    }
}
