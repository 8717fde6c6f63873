/*
 * Holds the mod's switches and tuning numbers as saved data stored under one fixed name, so they
 * persist with the world. getOrCreate returns the stored record or builds a new one, load rebuilds
 * a record from a tag, and m_7176_ writes every field back under the same keys. Getters only
 * return fields. Each setter assigns its field and then calls m_77762_. Values are stored exactly
 * as given, with no clamping on set or load.
 */
package com.brarotia.maudit;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class MauditSettings extends SavedData {

    /**
     * Key used both to store and to look up the record; renaming it means an existing save no
     * longer finds its record and starts from the defaults below.
     */
    private static final String NAME = "brarotia_maudit_settings";

    /**
     * True only for a record built by the constructor; load reads this key without the presence
     * check used for the numbers, so a loaded value comes solely from the tag read.
     */
    private boolean enabled = true;

    /**
     * The numeric defaults here are repeated as fallbacks in load; changing one without the other
     * makes new records and reloaded ones disagree.
     */
    private boolean damageMultiplier = false;
    private float damageMultiplierValue = 2.5f;

    private boolean mobCrits = false;
    /**
     * Kept as an int, so load and save use the int tag calls for it, as they do for
     * xpMultiplierValue, knockbackStartDay and fleeDurationTicks.
     */
    private int mobCritChance = 25;

    private boolean negativeEffects = false;
    private boolean longerEffects = false;
    private float longerEffectsValue = 2.0f;

    private boolean permanentFire = false;
    private boolean neutralAggro = false;
    private boolean noSleep = false;
    private boolean tripleXp = false;
    /**
     * Kept separate from the tripleXp switch and saved whatever the switch is; it defaults to 3.
     */
    private int xpMultiplierValue = 3;
    private boolean starDrops = false;
    private boolean mobBuffs = false;
    private boolean mobEquipment = false;
    private boolean noCreeperCloud = false;
    private boolean smartMobAI = false;
    private boolean zombieBreakBlocks = false;
    private boolean mobRegen = false;

    private boolean nightVisionReduction = false;

    private boolean hungerBoost = false;
    private float hungerMultiplierValue = 2.0f;

    private boolean mobSpeedBoost = false;
    private float mobMoveSpeedValue = 2.0f;

    private boolean mobAttackSpeedBoost = false;
    private float mobAttackSpeedValue = 2.0f;

    /**
     * On by default with a value of 3.0; the switch and the value are set and saved independently.
     */
    private boolean combatHungerDrainOnHit = true;
    private float combatHungerDrainOnHitValue = 3.0f;

    private boolean progressiveKnockback = true;
    private int knockbackStartDay = 10;
    private float knockbackMaxReduction = 0.6f;

    private boolean mobFleeRegroup = true;
    /**
     * Stored as a fraction (0.25), not as a whole number like mobCritChance's 25, so readers must
     * not treat the two alike.
     */
    private float fleeHealthPercent = 0.25f;
    /**
     * A count of ticks; the default of 100 is 5 seconds at 20 ticks per second.
     */
    private int fleeDurationTicks = 100;

    private boolean spawnBoost = true;
    /**
     * Default 0.15; like every number here, nothing keeps it inside a range.
     */
    private float spawnBoostChance = 0.15f;

    /**
     * Plain reads with no side effects; MauditMobHandler reads them on each event through a
     * freshly fetched record.
     */
    public boolean isEnabled() { return enabled; }
    public boolean isDamageMultiplier() { return damageMultiplier; }
    public float getDamageMultiplierValue() { return damageMultiplierValue; }
    public boolean isMobCrits() { return mobCrits; }
    public int getMobCritChance() { return mobCritChance; }
    public boolean isNegativeEffects() { return negativeEffects; }
    public boolean isLongerEffects() { return longerEffects; }
    public float getLongerEffectsValue() { return longerEffectsValue; }
    public boolean isPermanentFire() { return permanentFire; }
    public boolean isNeutralAggro() { return neutralAggro; }
    public boolean isNoSleep() { return noSleep; }
    public boolean isTripleXp() { return tripleXp; }
    public int getXpMultiplierValue() { return xpMultiplierValue; }
    public boolean isStarDrops() { return starDrops; }
    public boolean isMobBuffs() { return mobBuffs; }
    public boolean isMobEquipment() { return mobEquipment; }
    public boolean isNoCreeperCloud() { return noCreeperCloud; }
    public boolean isSmartMobAI() { return smartMobAI; }
    public boolean isZombieBreakBlocks() { return zombieBreakBlocks; }
    public boolean isMobRegen() { return mobRegen; }
    public boolean isNightVisionReduction() { return nightVisionReduction; }
    public boolean isHungerBoost() { return hungerBoost; }
    public float getHungerMultiplierValue() { return hungerMultiplierValue; }
    public boolean isMobSpeedBoost() { return mobSpeedBoost; }
    public float getMobMoveSpeedValue() { return mobMoveSpeedValue; }
    public boolean isMobAttackSpeedBoost() { return mobAttackSpeedBoost; }
    public float getMobAttackSpeedValue() { return mobAttackSpeedValue; }
    public boolean isCombatHungerDrainOnHit() { return combatHungerDrainOnHit; }
    public float getCombatHungerDrainOnHitValue() { return combatHungerDrainOnHitValue; }
    public boolean isProgressiveKnockback() { return progressiveKnockback; }
    public int getKnockbackStartDay() { return knockbackStartDay; }
    public float getKnockbackMaxReduction() { return knockbackMaxReduction; }
    public boolean isMobFleeRegroup() { return mobFleeRegroup; }
    public float getFleeHealthPercent() { return fleeHealthPercent; }
    public int getFleeDurationTicks() { return fleeDurationTicks; }
    public boolean isSpawnBoost() { return spawnBoost; }
    public float getSpawnBoostChance() { return spawnBoostChance; }

    /**
     * Every setter takes the same two steps, assigning the field and then calling m_77762_; a new
     * setter should keep both steps in that order.
     */
    public void setEnabled(boolean v) { enabled = v; m_77762_(); }
    public void setDamageMultiplier(boolean v) { damageMultiplier = v; m_77762_(); }
    public void setDamageMultiplierValue(float v) { damageMultiplierValue = v; m_77762_(); }
    public void setMobCrits(boolean v) { mobCrits = v; m_77762_(); }
    public void setMobCritChance(int v) { mobCritChance = v; m_77762_(); }
    public void setNegativeEffects(boolean v) { negativeEffects = v; m_77762_(); }
    public void setLongerEffects(boolean v) { longerEffects = v; m_77762_(); }
    public void setLongerEffectsValue(float v) { longerEffectsValue = v; m_77762_(); }
    public void setPermanentFire(boolean v) { permanentFire = v; m_77762_(); }
    public void setNeutralAggro(boolean v) { neutralAggro = v; m_77762_(); }
    public void setNoSleep(boolean v) { noSleep = v; m_77762_(); }
    public void setTripleXp(boolean v) { tripleXp = v; m_77762_(); }
    public void setXpMultiplierValue(int v) { xpMultiplierValue = v; m_77762_(); }
    public void setStarDrops(boolean v) { starDrops = v; m_77762_(); }
    public void setMobBuffs(boolean v) { mobBuffs = v; m_77762_(); }
    public void setMobEquipment(boolean v) { mobEquipment = v; m_77762_(); }
    public void setNoCreeperCloud(boolean v) { noCreeperCloud = v; m_77762_(); }
    public void setSmartMobAI(boolean v) { smartMobAI = v; m_77762_(); }
    public void setZombieBreakBlocks(boolean v) { zombieBreakBlocks = v; m_77762_(); }
    public void setMobRegen(boolean v) { mobRegen = v; m_77762_(); }
    public void setNightVisionReduction(boolean v) { nightVisionReduction = v; m_77762_(); }
    public void setHungerBoost(boolean v) { hungerBoost = v; m_77762_(); }
    public void setHungerMultiplierValue(float v) { hungerMultiplierValue = v; m_77762_(); }
    public void setMobSpeedBoost(boolean v) { mobSpeedBoost = v; m_77762_(); }
    public void setMobMoveSpeedValue(float v) { mobMoveSpeedValue = v; m_77762_(); }
    public void setMobAttackSpeedBoost(boolean v) { mobAttackSpeedBoost = v; m_77762_(); }
    public void setMobAttackSpeedValue(float v) { mobAttackSpeedValue = v; m_77762_(); }
    public void setCombatHungerDrainOnHit(boolean v) { combatHungerDrainOnHit = v; m_77762_(); }
    public void setCombatHungerDrainOnHitValue(float v) { combatHungerDrainOnHitValue = v; m_77762_(); }
    public void setProgressiveKnockback(boolean v) { progressiveKnockback = v; m_77762_(); }
    public void setKnockbackStartDay(int v) { knockbackStartDay = v; m_77762_(); }
    public void setKnockbackMaxReduction(float v) { knockbackMaxReduction = v; m_77762_(); }
    public void setMobFleeRegroup(boolean v) { mobFleeRegroup = v; m_77762_(); }
    public void setFleeHealthPercent(float v) { fleeHealthPercent = v; m_77762_(); }
    public void setFleeDurationTicks(int v) { fleeDurationTicks = v; m_77762_(); }
    public void setSpawnBoost(boolean v) { spawnBoost = v; m_77762_(); }
    public void setSpawnBoostChance(float v) { spawnBoostChance = v; m_77762_(); }

    /**
     * Passes load and the no-argument constructor along with NAME, so a stored record is rebuilt
     * through load and a missing one starts from the field defaults.
     */
    public static MauditSettings getOrCreate(ServerLevel overworld) {
        return overworld.m_8895_().m_164861_(
                MauditSettings::load, MauditSettings::new, NAME);
    }

    /**
     * Starts from a fresh instance and then overwrites every field. Booleans up to hungerBoost are
     * read directly, while every number and the later booleans first check for the key with
     * m_128441_ and otherwise keep the constructor's default. For example, a tag without
     * spawnBoostChance yields 0.15.
     */
    public static MauditSettings load(CompoundTag tag) {
        MauditSettings s = new MauditSettings();
        s.enabled = tag.m_128471_("enabled");
        s.damageMultiplier = tag.m_128471_("damageMultiplier");
        s.damageMultiplierValue = tag.m_128441_("damageMultiplierValue") ? tag.m_128457_("damageMultiplierValue") : 2.5f;
        s.mobCrits = tag.m_128471_("mobCrits");
        s.mobCritChance = tag.m_128441_("mobCritChance") ? tag.m_128451_("mobCritChance") : 25;
        s.negativeEffects = tag.m_128471_("negativeEffects");
        s.longerEffects = tag.m_128471_("longerEffects");
        s.longerEffectsValue = tag.m_128441_("longerEffectsValue") ? tag.m_128457_("longerEffectsValue") : 2.0f;
        s.permanentFire = tag.m_128471_("permanentFire");
        s.neutralAggro = tag.m_128471_("neutralAggro");
        s.noSleep = tag.m_128471_("noSleep");
        s.tripleXp = tag.m_128471_("tripleXp");
        s.xpMultiplierValue = tag.m_128441_("xpMultiplierValue") ? tag.m_128451_("xpMultiplierValue") : 3;
        s.starDrops = tag.m_128471_("starDrops");
        s.mobBuffs = tag.m_128471_("mobBuffs");
        s.mobEquipment = tag.m_128471_("mobEquipment");
        s.noCreeperCloud = tag.m_128471_("noCreeperCloud");
        s.smartMobAI = tag.m_128471_("smartMobAI");
        s.zombieBreakBlocks = tag.m_128471_("zombieBreakBlocks");
        s.mobRegen = tag.m_128471_("mobRegen");
        s.nightVisionReduction = tag.m_128471_("nightVisionReduction");
        s.hungerBoost = tag.m_128471_("hungerBoost");
        s.hungerMultiplierValue = tag.m_128441_("hungerMultiplierValue") ? tag.m_128457_("hungerMultiplierValue") : 2.0f;
        s.mobSpeedBoost = tag.m_128471_("mobSpeedBoost");
        s.mobMoveSpeedValue = tag.m_128441_("mobMoveSpeedValue") ? tag.m_128457_("mobMoveSpeedValue") : 2.0f;
        s.mobAttackSpeedBoost = tag.m_128471_("mobAttackSpeedBoost");
        s.mobAttackSpeedValue = tag.m_128441_("mobAttackSpeedValue") ? tag.m_128457_("mobAttackSpeedValue") : 2.0f;
        // The presence check keeps the true default for a tag that lacks the key, unlike the
        // earlier booleans, which are read without it.
        s.combatHungerDrainOnHit = tag.m_128441_("combatHungerDrainOnHit") ? tag.m_128471_("combatHungerDrainOnHit") : true;
        s.combatHungerDrainOnHitValue = tag.m_128441_("combatHungerDrainOnHitValue") ? tag.m_128457_("combatHungerDrainOnHitValue") : 3.0f;
        s.progressiveKnockback = tag.m_128441_("progressiveKnockback") ? tag.m_128471_("progressiveKnockback") : true;
        // Int read with the int call to match the int write in m_7176_; a type mismatch between
        // the two sides would not return the saved value.
        s.knockbackStartDay = tag.m_128441_("knockbackStartDay") ? tag.m_128451_("knockbackStartDay") : 10;
        s.knockbackMaxReduction = tag.m_128441_("knockbackMaxReduction") ? tag.m_128457_("knockbackMaxReduction") : 0.6f;
        s.mobFleeRegroup = tag.m_128441_("mobFleeRegroup") ? tag.m_128471_("mobFleeRegroup") : true;
        s.fleeHealthPercent = tag.m_128441_("fleeHealthPercent") ? tag.m_128457_("fleeHealthPercent") : 0.25f;
        s.fleeDurationTicks = tag.m_128441_("fleeDurationTicks") ? tag.m_128451_("fleeDurationTicks") : 100;
        s.spawnBoost = tag.m_128441_("spawnBoost") ? tag.m_128471_("spawnBoost") : true;
        s.spawnBoostChance = tag.m_128441_("spawnBoostChance") ? tag.m_128457_("spawnBoostChance") : 0.15f;
        return s;
    }

    /**
     * Writes each field under the same key and type that load reads; renaming a key on one side
     * only leaves load with its fallback or bare read.
     */
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_("enabled", enabled);
        tag.m_128379_("damageMultiplier", damageMultiplier);
        tag.m_128350_("damageMultiplierValue", damageMultiplierValue);
        tag.m_128379_("mobCrits", mobCrits);
        tag.m_128405_("mobCritChance", mobCritChance);
        tag.m_128379_("negativeEffects", negativeEffects);
        tag.m_128379_("longerEffects", longerEffects);
        tag.m_128350_("longerEffectsValue", longerEffectsValue);
        tag.m_128379_("permanentFire", permanentFire);
        tag.m_128379_("neutralAggro", neutralAggro);
        tag.m_128379_("noSleep", noSleep);
        tag.m_128379_("tripleXp", tripleXp);
        tag.m_128405_("xpMultiplierValue", xpMultiplierValue);
        tag.m_128379_("starDrops", starDrops);
        tag.m_128379_("mobBuffs", mobBuffs);
        tag.m_128379_("mobEquipment", mobEquipment);
        tag.m_128379_("noCreeperCloud", noCreeperCloud);
        tag.m_128379_("smartMobAI", smartMobAI);
        tag.m_128379_("zombieBreakBlocks", zombieBreakBlocks);
        tag.m_128379_("mobRegen", mobRegen);
        tag.m_128379_("nightVisionReduction", nightVisionReduction);
        tag.m_128379_("hungerBoost", hungerBoost);
        tag.m_128350_("hungerMultiplierValue", hungerMultiplierValue);
        tag.m_128379_("mobSpeedBoost", mobSpeedBoost);
        tag.m_128350_("mobMoveSpeedValue", mobMoveSpeedValue);
        tag.m_128379_("mobAttackSpeedBoost", mobAttackSpeedBoost);
        tag.m_128350_("mobAttackSpeedValue", mobAttackSpeedValue);
        tag.m_128379_("combatHungerDrainOnHit", combatHungerDrainOnHit);
        tag.m_128350_("combatHungerDrainOnHitValue", combatHungerDrainOnHitValue);
        tag.m_128379_("progressiveKnockback", progressiveKnockback);
        tag.m_128405_("knockbackStartDay", knockbackStartDay);
        tag.m_128350_("knockbackMaxReduction", knockbackMaxReduction);
        tag.m_128379_("mobFleeRegroup", mobFleeRegroup);
        tag.m_128350_("fleeHealthPercent", fleeHealthPercent);
        tag.m_128405_("fleeDurationTicks", fleeDurationTicks);
        tag.m_128379_("spawnBoost", spawnBoost);
        tag.m_128350_("spawnBoostChance", spawnBoostChance);
        // Returns the same tag it was given, now filled with every field.
        return tag;
    }
}
