// Stand-in for Minecraft 1.20.1: the part OwnerHurtByTargetGoal and OwnerHurtTargetGoal share (not a host class).
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

/** Targets the entity the owner's last fight names, once per fight (by the owner's timestamp of it). */
abstract class OwnerTargetGoal extends TargetGoal {
    private final TamableAnimal tameAnimal;
    private LivingEntity candidate;
    private int timestamp;

    OwnerTargetGoal(TamableAnimal tameAnimal) {
        super(tameAnimal, false);
        this.tameAnimal = tameAnimal;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    /** The entity the owner's last fight names. */
    abstract LivingEntity candidate(LivingEntity owner);

    /** The owner's timestamp of that fight. */
    abstract int timestamp(LivingEntity owner);

    @Override
    public boolean m_8036_() {
        if (!tameAnimal.m_21824_() || tameAnimal.m_21827_()) return false;
        LivingEntity owner = tameAnimal.m_269323_();
        if (owner == null) return false;
        candidate = candidate(owner);
        // Unlike Minecraft, never asks the animal whether it wants to attack the candidate.
        return timestamp(owner) != timestamp && candidate != null && candidate != tameAnimal && m_26150_(candidate);
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(candidate);
        LivingEntity owner = tameAnimal.m_269323_();
        if (owner != null) timestamp = timestamp(owner);
        super.m_8056_();
    }
}
