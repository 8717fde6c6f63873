// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

/** Targets whatever last hurt the owner. */
public class OwnerHurtByTargetGoal extends OwnerTargetGoal {
    public OwnerHurtByTargetGoal(TamableAnimal tameAnimal) { super(tameAnimal); }

    @Override LivingEntity candidate(LivingEntity owner) { return owner.m_21188_(); }
    @Override int timestamp(LivingEntity owner) { return owner.m_21213_(); }
}
