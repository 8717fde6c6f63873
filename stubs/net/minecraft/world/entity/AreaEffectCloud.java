// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class AreaEffectCloud extends Entity {
    private LivingEntity owner;
    private float radius = 3.0F;

    public AreaEffectCloud(EntityType<? extends AreaEffectCloud> type, Level level) {
        super(type, level);
    }

    /**
     * Always null here, as no owner is ever set; Minecraft returns the one given to setOwner.
     */
    public LivingEntity m_19749_() { return owner; }
    /** getRadius */
    public float m_19743_() { return radius; }
}
