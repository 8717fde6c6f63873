/*
 * Persists a move-speed and an attack-speed multiplier in the overworld's saved data under the
 * name brarotia_mob_speed. Setters bound each value and mark the data dirty so the change is
 * written on the next save. load restores both values and falls back to the defaults when a key is
 * absent.
 */
package com.brarotia.mobspeed;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class MobSpeedData extends SavedData {
    private static final String NAME = "brarotia_mob_speed";

    /**
     * These defaults apply both to a newly created instance and to a saved tag that lacks a key.
     */
    private float moveSpeedMultiplier = 2.0F;
    private float attackSpeedMultiplier = 20.0F;

    public float getMoveSpeedMultiplier() {
        return this.moveSpeedMultiplier;
    }

    public float getAttackSpeedMultiplier() {
        return this.attackSpeedMultiplier;
    }

    public void setMoveSpeedMultiplier(float multiplier) {
        // Bounded to 0.1..20.0: 25.0 is stored as 20.0 and 0.0 as 0.1.
        this.moveSpeedMultiplier = Math.max(0.1F, Math.min(20.0F, multiplier));
        this.m_77762_();
    }

    public void setAttackSpeedMultiplier(float multiplier) {
        // Bounded to 0.1..50.0 before marking the data dirty; 60.0 is stored as 50.0.
        this.attackSpeedMultiplier = Math.max(0.1F, Math.min(50.0F, multiplier));
        this.m_77762_();
    }

    public static MobSpeedData getOrCreate(ServerLevel overworld) {
        return overworld.m_8895_().m_164861_(MobSpeedData::load, MobSpeedData::new, NAME);
    }

    public static MobSpeedData load(CompoundTag tag) {
        MobSpeedData data = new MobSpeedData();

        // Values read from the tag are taken as stored, without the setter bounds.
        data.moveSpeedMultiplier = tag.m_128441_("moveSpeedMultiplier") ? tag.m_128457_("moveSpeedMultiplier") : 2.0F;
        data.attackSpeedMultiplier = tag.m_128441_("attackSpeedMultiplier") ? tag.m_128457_("attackSpeedMultiplier") : 20.0F;

        return data;
    }

    /**
     * Writes both floats under the same keys load reads back.
     */
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128350_("moveSpeedMultiplier", this.moveSpeedMultiplier);
        tag.m_128350_("attackSpeedMultiplier", this.attackSpeedMultiplier);

        return tag;
    }
}
