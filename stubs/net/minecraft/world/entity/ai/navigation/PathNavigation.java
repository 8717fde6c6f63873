// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** No path-finding: each tick the mob steps in a straight line toward its destination. */
public class PathNavigation {
    private final Mob mob;
    private Entity targetEntity;
    private double tx, ty, tz;
    private double speedModifier;
    private boolean moving;

    public PathNavigation(Mob mob, Level level) { this.mob = mob; }

    public boolean m_26519_(double x, double y, double z, double speed) {
        targetEntity = null;
        tx = x; ty = y; tz = z;
        speedModifier = speed;
        moving = true;
        // Always reports success, where Minecraft returns false when no path can be built to the
        // spot.
        return true;
    }

    public boolean m_5624_(Entity e, double speed) {
        if (e == null) return false;
        m_26519_(e.m_20185_(), e.m_20186_(), e.m_20189_(), speed);
        targetEntity = e;
        return true;
    }

    public void m_26573_() { moving = false; targetEntity = null; }
    public boolean m_26571_() { return !moving; }

    /** tick: one straight step of movement_speed x speed modifier blocks. */
    public void m_7638_() {
        if (!moving) return;
        double stopAt = 0.0;
        if (targetEntity != null) {
            if (targetEntity.m_213877_()) { m_26573_(); return; }
            tx = targetEntity.m_20185_(); ty = targetEntity.m_20186_(); tz = targetEntity.m_20189_();
            stopAt = (mob.m_20205_() + targetEntity.m_20205_()) / 2.0;
        }
        double dx = tx - mob.m_20185_(), dy = ty - mob.m_20186_(), dz = tz - mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double speed = mob.m_21051_(Attributes.f_22279_) != null ? mob.m_21133_(Attributes.f_22279_) : 0.1;
        double step = speed * speedModifier;
        if (dist - stopAt <= step || dist == 0) {
            double f = dist == 0 ? 0 : Math.max(0, dist - stopAt) / dist;
            mob.m_6034_(mob.m_20185_() + dx * f, mob.m_20186_() + dy * f, mob.m_20189_() + dz * f);
            m_26573_();
            return;
        }
        // Sets the position directly each tick, where Minecraft steers through the mob's move
        // control and physics.
        mob.m_6034_(mob.m_20185_() + dx / dist * step, mob.m_20186_() + dy / dist * step, mob.m_20189_() + dz / dist * step);
        mob.m_146922_((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0));
    }
}
