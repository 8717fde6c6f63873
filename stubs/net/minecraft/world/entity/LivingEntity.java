// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private float health;
    private boolean dead;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    /**
     * Neither this nor the player field below ever expires in this stub; the game clears them once
     * 100 ticks pass without a new hit.
     */
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;
    private Player lastHurtByPlayer;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        Map<Attribute, Double> defaults = new LinkedHashMap<>();
        defaults.put(Attributes.f_22276_, Attributes.f_22276_.m_22082_());
        defaults.put(Attributes.f_22278_, 0.0);
        defaults.put(Attributes.f_22279_, Attributes.f_22279_.m_22082_());
        defaults.put(Attributes.f_22284_, 0.0);
        defaults.put(Attributes.f_22285_, 0.0);
        if (net.minecraftforge.common.ForgeMod.SWIM_SPEED.isPresent()) defaults.put(net.minecraftforge.common.ForgeMod.SWIM_SPEED.get(), 1.0);
        if (type != null) defaults.putAll(DefaultAttributes.of(type));
        this.attributes = new AttributeMap(defaults);
        this.health = m_21233_();
        for (EquipmentSlot slot : EquipmentSlot.values()) lastEquipment.put(slot, ItemStack.f_41583_);
    }

    // ---- tick ----
    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        tickEffects();
        detectEquipmentUpdates();
    }

    private void tickEffects() {
        // This only counts durations down; the game also applies each effect every tick and posts
        // MobEffectEvent.Expired before removing one that ends.
        activeEffects.values().removeIf(e -> !e.tickDown());
    }

    private void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack before = lastEquipment.get(slot);
            ItemStack now = m_6844_(slot);
            if (!sameStack(before, now)) {
                lastEquipment.put(slot, now.m_41777_());
                MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, before, now));
            }
        }
    }

    /** getEquipmentSlotForItem: armour goes to its slot, anything else to the main hand. */
    public static EquipmentSlot m_147233_(ItemStack stack) {
        if (stack.m_41720_() instanceof net.minecraft.world.item.ArmorItem armor) return armor.m_40402_();
        return EquipmentSlot.MAINHAND;
    }

    private static boolean sameStack(ItemStack a, ItemStack b) {
        if (a.m_41619_() || b.m_41619_()) return a.m_41619_() == b.m_41619_();
        return a.m_41613_() == b.m_41613_() && ItemStack.m_150942_(a, b);
    }

    // ---- attributes and health ----
    public AttributeInstance m_21051_(Attribute a) { return attributes.m_22146_(a); }
    public double m_21133_(Attribute a) { return attributes.m_22181_(a); }
    public float m_21223_() { return health; }
    public float m_21233_() { return (float) attributes.m_22181_(Attributes.f_22276_); }
    public void m_21153_(float h) { this.health = Math.max(0.0F, Math.min(h, m_21233_())); }
    /**
     * The game posts LivingHealEvent first and heals by its amount, skipping the heal when it is
     * cancelled; this stub posts no such event.
     */
    public void m_5634_(float amount) {
        float h = m_21223_();
        if (h > 0.0F) m_21153_(h + amount);
    }
    @Override
    public boolean m_6084_() { return !m_213877_() && health > 0.0F; }
    public boolean m_6162_() { return false; }

    // ---- effects ----
    public boolean m_7292_(MobEffectInstance inst) { return m_147207_(inst, null); }
    /**
     * Unlike the game, there is no canBeAffected check and no MobEffectEvent, so every effect is
     * accepted or merged.
     */
    public boolean m_147207_(MobEffectInstance inst, Entity source) {
        MobEffectInstance old = activeEffects.get(inst.m_19544_());
        if (old == null) {
            activeEffects.put(inst.m_19544_(), new MobEffectInstance(inst));
            return true;
        }
        return old.m_19558_(inst);
    }
    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }
    public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }
    public boolean m_21195_(MobEffect effect) { return activeEffects.remove(effect) != null; }

    // ---- equipment ----
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack == null ? ItemStack.f_41583_ : stack);
        // The change event fires here at once; the game notices the change on its next tick and
        // also swaps item attribute modifiers, which this stub never applies.
        detectEquipmentUpdates();
    }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }
    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }
    /** broadcastBreakEvent: only a client effect. */
    public void m_21166_(EquipmentSlot slot) {}
    /** swing */
    public void m_6674_(InteractionHand hand) {}

    // ---- combat ----
    public DamageSources m_269291_() { return new DamageSources(); }
    public LivingEntity m_21188_() { return lastHurtByMob; }
    public int m_21213_() { return lastHurtByMobTimestamp; }
    public void m_6703_(LivingEntity mob) { lastHurtByMob = mob; lastHurtByMobTimestamp = f_19797_; }
    public LivingEntity m_21214_() { return lastHurtMob; }
    public int m_21215_() { return lastHurtMobTimestamp; }
    public void m_21335_(Entity e) {
        if (e instanceof LivingEntity le) { lastHurtMob = le; lastHurtMobTimestamp = f_19797_; }
    }

    /** hurt: LivingHurtEvent (amount may change, cancel stops), health lowered, death at zero. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_213877_() || dead || health <= 0.0F) return false;
        if (m_9236_() != null && m_9236_().m_5776_()) return false;
        // Unlike the game, there is no LivingAttackEvent, invulnerability time, armour, absorption
        // or LivingDamageEvent: the hurt event's amount comes straight off health.
        LivingHurtEvent ev = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(ev)) return false;
        amount = ev.getAmount();
        if (amount <= 0.0F) return false;
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity la) {
            m_6703_(la);
            la.m_21335_(this);
            if (attacker instanceof Player p) lastHurtByPlayer = p;
            double dx = attacker.m_20185_() - m_20185_();
            double dz = attacker.m_20189_() - m_20189_();
            m_147240_(0.4, dx, dz);
        }
        m_21153_(health - amount);
        if (health <= 0.0F) m_6667_(source);
        return true;
    }

    /** knockback(strength, x, z) */
    public void m_147240_(double strength, double x, double z) {
        LivingKnockBackEvent ev = new LivingKnockBackEvent(this, (float) strength, x, z);
        if (MinecraftForge.EVENT_BUS.post(ev)) return;
        strength = ev.getStrength() * (1.0 - (attributes.m_22171_(Attributes.f_22278_) ? attributes.m_22181_(Attributes.f_22278_) : 0));
        double len = Math.sqrt(ev.getRatioX() * ev.getRatioX() + ev.getRatioZ() * ev.getRatioZ());
        if (strength <= 0 || len == 0) return;
        Vec3 v = m_20184_();
        // Vertical speed is always 0.4 here; the game uses the lesser of 0.4 and half the old
        // vertical speed plus strength on the ground, and keeps the old one in the air.
        m_20256_(new Vec3(v.f_82479_ / 2 - ev.getRatioX() / len * strength, 0.4, v.f_82481_ / 2 - ev.getRatioZ() / len * strength));
    }

    /** die: LivingDeathEvent (cancel prevents), then drops and experience. */
    public void m_6667_(DamageSource source) {
        if (m_213877_() || dead) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
        if (m_9236_() != null && !m_9236_().m_5776_()) {
            dropAllDeathLoot(source);
            dropExperience();
        }
        onDeathRemoval();
    }

    /** After death: mobs leave the level; a player stays until it respawns. */
    protected void onDeathRemoval() { m_142687_(RemovalReason.KILLED); }

    protected void clearDeadFlag() { dead = false; }

    private void dropAllDeathLoot(DamageSource source) {
        List<ItemStack> stacks = new ArrayList<>();
        collectDeathDrops(source, stacks);
        List<ItemEntity> drops = new ArrayList<>();
        for (ItemStack s : stacks) {
            if (!s.m_41619_()) drops.add(new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), s));
        }
        // The looting level is always 0 here; the game passes the killer's looting level.
        LivingDropsEvent ev = new LivingDropsEvent(this, source, drops, 0, lastHurtByPlayer != null);
        if (!MinecraftForge.EVENT_BUS.post(ev)) {
            for (ItemEntity item : ev.getDrops()) m_9236_().m_7967_(item);
        }
    }

    /** The stacks this entity drops on death (no loot tables in the stand-in: its equipment). */
    protected void collectDeathDrops(DamageSource source, List<ItemStack> out) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack s = m_6844_(slot);
            if (!s.m_41619_()) {
                out.add(s);
                equipment.put(slot, ItemStack.f_41583_);
            }
        }
    }

    /** getExperienceReward */
    public int m_213860_() { return 0; }

    private void dropExperience() {
        int xp = m_213860_();
        if (xp <= 0 && lastHurtByPlayer == null) return;
        LivingExperienceDropEvent ev = new LivingExperienceDropEvent(this, lastHurtByPlayer, xp);
        if (MinecraftForge.EVENT_BUS.post(ev)) return;
        droppedExperience += ev.getDroppedExperience();
    }

    /** Experience this entity has dropped on death (the stand-in keeps no experience orbs). */
    public int droppedExperience;
}
