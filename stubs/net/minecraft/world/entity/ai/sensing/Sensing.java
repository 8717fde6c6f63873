// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** hasLineOfSight: the stand-in has no ray casting; same level and alive counts as seen. */
public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) { this.mob = mob; }

    public boolean m_148306_(Entity e) {
        return e != null && !e.m_213877_() && e.m_9236_() == mob.m_9236_();
    }
}
