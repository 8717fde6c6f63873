// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.entity.boss.wither;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.level.Level;

public class WitherBoss extends Monster implements RangedAttackMob {
    public WitherBoss(EntityType<? extends WitherBoss> type, Level level) {
        super(type, level);
    }

    /** Wither skulls are not part of the stand-in: the shot hits the target directly. */
    @Override
    public void m_6504_(LivingEntity target, float power) {
        target.m_6469_(m_269291_().m_269333_(this), 8.0F);
    }
}
