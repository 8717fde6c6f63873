/*
 * Level saved data that maps each player's UUID to the position of their latest death chest.
 * getOrCreate fetches it from the level's data storage under one name, loading it from its tag or
 * starting empty. setLocation replaces any earlier position for that player and marks the data
 * dirty, so the change gets written.
 */
package com.brarotia.death;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Last death chest position of each player, saved with the level.
 */
public class DeathChestLocations extends SavedData {

    private static final String NAME = "brarotia_death_chests";

    private final Map<UUID, BlockPos> locations = new HashMap<>();

    public static DeathChestLocations getOrCreate(ServerLevel level) {
        return level.m_8895_().m_164861_(DeathChestLocations::load, DeathChestLocations::new, NAME);
    }

    /** Null when no chest is known for this player. */
    public BlockPos getLocation(UUID player) {
        return locations.get(player);
    }

    public void setLocation(UUID player, BlockPos pos) {
        locations.put(player, pos);
        m_77762_();
    }

    public static DeathChestLocations load(CompoundTag tag) {
        DeathChestLocations data = new DeathChestLocations();
        CompoundTag all = tag.m_128469_("Locations");
        // Each key is a UUID string, and its value is an int array of x, y and z, the format
        // written by m_7176_ below. For example, a chest at (10, 64, -3) is stored as [10, 64,
        // -3].
        for (String key : all.m_128431_()) {
            int[] p = all.m_128465_(key);
            data.locations.put(UUID.fromString(key), new BlockPos(p[0], p[1], p[2]));
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag all = new CompoundTag();
        locations.forEach((id, pos) -> all.m_128385_(id.toString(),
                new int[]{pos.m_123341_(), pos.m_123342_(), pos.m_123343_()}));
        tag.m_128365_("Locations", all);
        return tag;
    }
}
