// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean m_6162_() { return age < 0; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only a negative age counts up here; Minecraft also counts a positive age down toward
        // zero.
        if (age < 0) age++;
    }
}
