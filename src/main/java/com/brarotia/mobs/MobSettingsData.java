/*
 * Keeps the two hostility switches as SavedData under DATA_NAME, both true by default. getOrCreate
 * loads them or starts fresh, and each setter calls m_77762_ after changing its field.
 */
package com.brarotia.mobs;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class MobSettingsData extends SavedData {

    private static final String DATA_NAME = "brarotia_mob_settings";

    private boolean passiveAnimalsHostile = true;
    private boolean neutralMobsForced = true;

    public static MobSettingsData load(CompoundTag tag) {
        MobSettingsData data = new MobSettingsData();
        // A missing key reads as true, not false: a tag holding only neutralMobsForced=false loads
        // as passive true and neutral false.
        data.passiveAnimalsHostile = !tag.m_128441_("passiveAnimalsHostile") || tag.m_128471_("passiveAnimalsHostile");
        data.neutralMobsForced = !tag.m_128441_("neutralMobsForced") || tag.m_128471_("neutralMobsForced");
        return data;
    }

    public static MobSettingsData getOrCreate(ServerLevel overworld) {
        // load receives the stored tag when data exists under DATA_NAME; otherwise the no-argument
        // constructor supplies the defaults.
        return overworld.m_8895_().m_164861_(
                MobSettingsData::load,
                MobSettingsData::new,
                DATA_NAME
        );
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_("passiveAnimalsHostile", passiveAnimalsHostile);
        tag.m_128379_("neutralMobsForced", neutralMobsForced);
        return tag;
    }

    public boolean isPassiveAnimalsHostile() {
        return passiveAnimalsHostile;
    }

    public boolean isNeutralMobsForced() {
        return neutralMobsForced;
    }

    public void setPassiveAnimalsHostile(boolean value) {
        this.passiveAnimalsHostile = value;
        this.m_77762_();
    }

    public void setNeutralMobsForced(boolean value) {
        this.neutralMobsForced = value;
        this.m_77762_();
    }
}
