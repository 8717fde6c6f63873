// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

/** Targets whatever the owner last hurt. */
public class OwnerHurtTargetGoal extends OwnerTargetGoal {
    public OwnerHurtTargetGoal(TamableAnimal tameAnimal) { super(tameAnimal); }

    @Override LivingEntity candidate(LivingEntity owner) { return owner.m_21214_(); }
    @Override int timestamp(LivingEntity owner) { return owner.m_21215_(); }
}
