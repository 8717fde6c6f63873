package com.brarotia.cat;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Cat;

/**
 * IA "FOLLOW" : si la distance au proprietaire depasse une limite, le chat se rapproche de lui.
 */
public class CatFollowGoal extends Goal {

    /**
     * Squared distances: following starts beyond 8 blocks and stops within 3, the gap prevents
     * rapid start and stop toggling.
     */
    private static final double START_DIST_SQR = 64.0; // 8 blocs
    private static final double STOP_DIST_SQR = 9.0;  // 3 blocs

    private final Cat cat;

    public CatFollowGoal(Cat cat) {
        this.cat = cat;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private boolean modeAllows() {
        // En mode STAY le chat ne suit pas son proprietaire.
        return CatAIUtil.getMode(cat) != CatBehaviorMode.STAY;
    }

    @Override
    public boolean m_8036_() {
        // Starting requires a tamed cat, continuing only a non-null owner; a cat switched to STAY
        // stops following at once.
        if (!modeAllows() || !cat.m_21824_()) return false;
        LivingEntity owner = cat.m_269323_();
        return owner != null && cat.m_20280_(owner) > START_DIST_SQR;
    }

    @Override
    public boolean m_8045_() {
        if (!modeAllows()) return false;
        LivingEntity owner = cat.m_269323_();
        return owner != null && cat.m_20280_(owner) > STOP_DIST_SQR;
    }

    @Override
    public void m_8041_() {
        // Clears the path so the cat does not keep walking to the owner after the goal ends.
        cat.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        LivingEntity owner = cat.m_269323_();
        if (owner == null) return;
        cat.m_21563_().m_24960_(owner, 10.0F, 5.0F);
        cat.m_21573_().m_5624_(owner, 1.0);
    }
}
