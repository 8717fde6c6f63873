/*
 * Saved world data that maps each cat's UUID to its CatProfile. getOrCreate loads the data by its
 * fixed name or makes a new one, and profiles are created lazily per cat. When saving, each entry
 * is written as a compound holding the catId and the profile, and load reads that list back.
 * Callers pass the server's overworld, so all dimensions share one map.
 */
package com.brarotia.cat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

// Conteneur de donnees persistantes : map UUID du chat -> CatProfile. Attache au monde OVERWORLD
public class CatCompanionData extends SavedData {
    private static final String NAME = "brarotia_cat_companions";

    private final Map<UUID, CatProfile> profiles = new HashMap<>();

    public Map<UUID, CatProfile> getAll() { return profiles; }

    public CatProfile getOrCreateProfile(UUID catId) {
        // A newly created profile marks the data dirty, so it is saved even if no field is changed
        // afterwards.
        return profiles.computeIfAbsent(catId, id -> { m_77762_(); return new CatProfile(); });
    }

    public static CatCompanionData getOrCreate(ServerLevel overworld) {
        return overworld.m_8895_().m_164861_(
            CatCompanionData::load, CatCompanionData::new, NAME);
    }

    /**
     * If a UUID appears twice in the list, the later entry overwrites the earlier one in the map.
     */
    public static CatCompanionData load(CompoundTag tag) {
        CatCompanionData data = new CatCompanionData();
        // 10 = type de tag compound
        ListTag list = tag.m_128437_("profiles", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            UUID id = entry.m_128342_("catId");
            CatProfile profile = CatProfile.load(entry.m_128469_("profile"));
            data.profiles.put(id, profile);
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Map.Entry<UUID, CatProfile> e : profiles.entrySet()) {
            CompoundTag entry = new CompoundTag();
            entry.m_128362_("catId", e.getKey());
            entry.m_128365_("profile", e.getValue().save());
            list.add(entry);
        }
        tag.m_128365_("profiles", list);
        return tag;
    }
}
