// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    private int f_32271_ = 30; // maxSwell: fuse length in ticks
    private int swell;

    public Creeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
    }

    /** tick: swells while its target is within 3 blocks, shrinks otherwise; at f_32271_ it explodes (no blast in the stand-in: it is gone). */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_6084_() || m_9236_() == null || m_9236_().m_5776_()) return;
        LivingEntity t = m_5448_();
        // Minecraft keeps swelling until the target passes 7 blocks.
        swell = Math.max(0, swell + (t != null && t.m_6084_() && m_20280_(t) < 9.0 ? 1 : -1));
        if (swell >= f_32271_) m_146870_();
    }
}
