// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.entity;

import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    // Declared in this order: goal selector first, target selector second (the mod finds them by type).
    protected final GoalSelector f_21345_ = new GoalSelector();
    protected final GoalSelector f_21346_ = new GoalSelector();
    protected PathNavigation f_21344_;
    protected LookControl f_21342_;
    private final Sensing sensing;
    private final Brain<?> brain = new Brain<>();
    private LivingEntity target;
    protected int f_21364_;
    private final float[] dropChances = { 0.085F, 0.085F, 0.085F, 0.085F, 0.085F, 0.085F };

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21344_ = new PathNavigation(this, level);
        this.f_21342_ = new LookControl(this);
        this.sensing = new Sensing(this);
        m_8099_();
    }

    /** registerGoals: the vanilla goals of each mob (the stand-in registers the ones the mod looks for). */
    protected void m_8099_() {}

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_213877_() || !m_6084_() || m_9236_() == null || m_9236_().m_5776_()) return;
        // Minecraft ticks targets first and selects only every other tick; here goals go first,
        // each tick.
        f_21345_.m_25373_();
        f_21346_.m_25373_();
        f_21344_.m_7638_();
    }

    public LivingEntity m_5448_() { return target; }
    public void m_6710_(LivingEntity target) { this.target = target; }
    public PathNavigation m_21573_() { return f_21344_; }
    public LookControl m_21563_() { return f_21342_; }
    public Sensing m_21574_() { return sensing; }
    public Brain<?> m_6274_() { return brain; }
    public void m_21561_(boolean aggressive) {}
    public void m_21409_(EquipmentSlot slot, float chance) { dropChances[slot.ordinal()] = chance; }
    /** finalizeSpawn: the stand-in has no spawn-time randomisation; the group data passes through. */
    public SpawnGroupData m_6518_(net.minecraft.world.level.ServerLevelAccessor level, net.minecraft.world.DifficultyInstance difficulty,
                                  MobSpawnType reason, SpawnGroupData spawnData, net.minecraft.nbt.CompoundTag tag) {
        return spawnData;
    }

    @Override
    public int m_213860_() { return f_21364_; }

    /** doHurtTarget: hits with the attack damage attribute. */
    public boolean m_7327_(Entity target) {
        float dmg = m_21051_(Attributes.f_22281_) != null ? (float) m_21133_(Attributes.f_22281_) : 0.0F;
        boolean hurt = target.m_6469_(m_269291_().m_269333_(this), dmg);
        if (hurt) m_21335_(target);
        return hurt;
    }

    /** Equipment drops by drop chance (a chance of 1 or more always drops). */
    @Override
    protected void collectDeathDrops(DamageSource source, List<ItemStack> out) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack s = m_6844_(slot);
            // Minecraft drops a chance below 1 only after a recent player hit; here no hit is
            // needed.
            if (!s.m_41619_() && (dropChances[slot.ordinal()] >= 1.0F || java.util.concurrent.ThreadLocalRandom.current().nextFloat() < dropChances[slot.ordinal()])) {
                out.add(s);
            }
        }
    }
}
