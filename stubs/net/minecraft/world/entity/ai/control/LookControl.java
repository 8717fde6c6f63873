// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Turns the mob's head toward a point: the stand-in just turns the body yaw at once. */
public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) { this.mob = mob; }

    /**
     * Turn limits are ignored; Minecraft caps each tick's turn with them.
     */
    public void m_24960_(Entity e, float maxYRot, float maxXRot) { m_24946_(e.m_20185_(), e.m_20186_() + e.m_20192_(), e.m_20189_()); }

    public void m_24946_(double x, double y, double z) {
        double dx = x - mob.m_20185_(), dz = z - mob.m_20189_();
        if (dx != 0 || dz != 0) mob.m_146922_((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0));
    }

}
