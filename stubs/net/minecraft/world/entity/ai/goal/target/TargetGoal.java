// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_;
    protected final boolean f_26136_;
    protected LivingEntity f_26137_;

    public TargetGoal(Mob mob, boolean mustSee) {
        this.f_26135_ = mob;
        this.f_26136_ = mustSee;
    }

    protected double m_7623_() {
        return f_26135_.m_21051_(Attributes.f_22277_) != null ? f_26135_.m_21133_(Attributes.f_22277_) : 16.0;
    }

    /** Whether the mob may attack this entity (alive, not itself nor its owner, not a creative or spectator player, seen if it must see). */
    protected boolean m_26150_(LivingEntity e) {
        if (e == null || e == f_26135_ || !e.m_6084_()) return false;
        if (f_26135_ instanceof TamableAnimal t && t.m_21830_(e)) return false;
        if (e instanceof Player p && (p.m_5833_() || p.m_7500_())) return false;
        return !f_26136_ || f_26135_.m_21574_().m_148306_(e);
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = f_26135_.m_5448_();
        if (target == null) target = f_26137_;
        if (target == null || !target.m_6084_()) return false;
        if (target instanceof Player p && (p.m_5833_() || p.m_7500_())) return false;
        double range = m_7623_();
        // Unlike Minecraft, this check ignores teams and whether the target is still seen;
        // Minecraft drops a must-see target after it has gone unseen for a while.
        if (f_26135_.m_20280_(target) > range * range) return false;
        f_26135_.m_6710_(target);
        return true;
    }

    @Override
    public void m_8056_() {}

    @Override
    public void m_8041_() {
        f_26135_.m_6710_(null);
        f_26137_ = null;
    }
}
