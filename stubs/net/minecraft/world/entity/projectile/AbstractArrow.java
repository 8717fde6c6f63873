// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Flies along its motion (with gravity); the first living entity other than its owner whose box it
 * enters takes baseDamage x speed, and the arrow goes away. No block collision.
 */
public abstract class AbstractArrow extends Projectile {
    private double baseDamage = 2.0;
    private int life;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20186_() + shooter.m_20192_() - 0.1, shooter.m_20189_());
        m_5602_(shooter);
    }

    public void m_36781_(double damage) { this.baseDamage = damage; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_() == null || m_9236_().m_5776_()) return;
        Vec3 v = m_20184_();
        m_6034_(m_20185_() + v.f_82479_, m_20186_() + v.f_82480_, m_20189_() + v.f_82481_);
        m_20256_(new Vec3(v.f_82479_ * 0.99, v.f_82480_ * 0.99 - 0.05, v.f_82481_ * 0.99));
        for (Entity e : m_9236_().m_6249_(this, m_20191_(), x -> x instanceof LivingEntity && x != m_19749_() && x.m_6084_())) {
            float dmg = (float) Math.ceil(Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82480_ * v.f_82480_ + v.f_82481_ * v.f_82481_) * baseDamage);
            e.m_6469_(new DamageSource("arrow", this, m_19749_() == null ? this : m_19749_()), dmg);
            m_146870_();
            return;
        }
        // Vanilla counts this life only while the arrow is stuck in a block.
        if (++life >= 1200 || m_20186_() < m_9236_().m_141937_() - 64) m_146870_();
    }
}
