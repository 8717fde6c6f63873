// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.entity;

public interface NeutralMob {
    /** stopBeingAngry: forgets who hurt it and drops its target. */
    default void m_21662_() {
        if (this instanceof Mob mob) {
            mob.m_6703_(null);
            mob.m_6710_(null);
        }
    }
}
