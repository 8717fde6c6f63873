/*
 * Persists one boolean, stored under the key given in a saved-data entry named by DATA_NAME,
 * recording whether the house plan has already been handed out.
 */
package com.brarotia.structures;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class HousePlanGiveData extends SavedData {
    private static final String DATA_NAME = "brarotia_house_plan_given";

    /**
     * There is no player key, so once this is true every later lookup sees true, whoever logs in.
     */
    private boolean given = false;

    public static HousePlanGiveData load(CompoundTag tag) {
        HousePlanGiveData data = new HousePlanGiveData();
        data.given = tag.m_128471_("given");
        return data;
    }

    public static HousePlanGiveData getOrCreate(ServerLevel overworld) {
        // The entry is looked up by DATA_NAME in the given level's storage. It is decoded with
        // load when it exists, and otherwise starts as a fresh instance with given false.
        return overworld.m_8895_().m_164861_(HousePlanGiveData::load, HousePlanGiveData::new, DATA_NAME);
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_("given", given);
        return tag;
    }

    public boolean isGiven() { return given; }
    public void setGiven(boolean value) { this.given = value; this.m_77762_(); }
}
