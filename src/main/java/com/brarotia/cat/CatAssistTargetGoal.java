/*
 * Owner-assist targeting that runs only while the cat's profile mode is FOLLOW_DEFEND.
 */
package com.brarotia.cat;

import com.brarotia.Brarotia;

import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.animal.Cat;

/**
 * Wrapper de OwnerHurtTargetGoal : ne se declenche qu'en mode FOLLOW_DEFEND.
 */
public class CatAssistTargetGoal extends OwnerHurtTargetGoal {
    private final Cat cat;
    private final String tag;

    public CatAssistTargetGoal(Cat cat) {
        super(cat);
        this.cat = cat;
        // First 8 characters of the UUID string, used only to tag log lines.
        this.tag = cat.m_20149_().substring(0, 8);
    }

    /**
     * The mode is checked first. On the client getMode falls back to FOLLOW, so there the goal
     * never starts.
     */
    @Override
    public boolean m_8036_() {
        CatBehaviorMode mode = CatAIUtil.getMode(cat);
        if (mode != CatBehaviorMode.FOLLOW_DEFEND) return false;
        boolean superOk = super.m_8036_();
        if (superOk) {
            Brarotia.LOGGER.info("[CatAssistTargetGoal:{}] canUse=true (proprietaire a attaque quelque chose, cible={})", tag, cat.m_5448_());
        }
        return superOk;
    }
}
