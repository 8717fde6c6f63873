/*
 * Stores each player's eight skill levels as an int array keyed by UUID, kept as SavedData named
 * brarotia_rpg_skills in the level passed to getOrCreate. A level-up charges the player experience
 * levels at a linear cost, and a refund returns the same amount, so buying a level and refunding
 * it is neutral. The arrays go to and from NBT under a "players" compound, one int array per UUID
 * string.
 */
package com.brarotia.rpg;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Per-world saved data for RPG skill levels.
 * Stored in the overworld's SavedData so it survives server restarts.
 */
public class RpgSkillData extends SavedData {

    private static final String NAME = "brarotia_rpg_skills";

    public static final String[] SKILL_NAMES = {
        "Attaque", "Defense", "Archerie", "Minage",
        "Agriculture", "Vitesse", "Chance", "Intelligence"
    };

    /**
     * Indexed by skill number, so it must keep the same length and order as SKILL_NAMES. The
     * handlers use indices 3, 4, 6 and 7 directly.
     */
    public static final String[] SKILL_NAME_KEYS = {
        "brarotia.rpg.skill.attack",
        "brarotia.rpg.skill.defense",
        "brarotia.rpg.skill.archery",
        "brarotia.rpg.skill.mining",
        "brarotia.rpg.skill.farming",
        "brarotia.rpg.skill.speed",
        "brarotia.rpg.skill.luck",
        "brarotia.rpg.skill.intelligence"
    };

    /**
     * Derived from SKILL_NAMES, so adding a name enlarges every new array, and load pads shorter
     * saved arrays with zeros.
     */
    public static final int SKILL_COUNT = SKILL_NAMES.length; // 8
    public static final int MAX_LEVEL = 100;

    private final Map<UUID, int[]> levels = new HashMap<>();

    // =========================================================
    // Construction
    // =========================================================

    public static RpgSkillData getOrCreate(ServerLevel overworld) {
        // The parameter is the overworld, so every caller shares one instance. load runs when
        // saved data exists, and the no-argument constructor runs otherwise.
        return overworld.m_8895_().m_164861_(
            RpgSkillData::load, RpgSkillData::new, NAME);
    }

    // =========================================================
    // Level access
    // =========================================================

    public int[] getLevels(UUID player) {
        // For an unknown player, a fresh all-zero array is inserted on the first read. The live
        // array is returned, so callers that write to it must call m_77762_ themselves, as levelUp
        // and refund do.
        return levels.computeIfAbsent(player, k -> new int[SKILL_COUNT]);
    }

    public int getLevel(UUID player, int skillIndex) {
        // There is no bounds check here, so a skillIndex outside 0..7 throws
        // ArrayIndexOutOfBoundsException.
        return getLevels(player)[skillIndex];
    }

    public void setLevel(UUID player, int skillIndex, int level) {
        // The level is clamped to 0..MAX_LEVEL, so 150 becomes 100 and -3 becomes 0.
        getLevels(player)[skillIndex] = Math.max(0, Math.min(MAX_LEVEL, level));
        m_77762_();
    }

    // =========================================================
    // Cost & level up (linear: level N costs N levels)
    // =========================================================

    public int getCost(int currentLevel) {
        // Going from level N to N+1 costs N+1 experience levels, so reaching level 10 from 0 costs
        // 1+2+...+10 = 55 in total.
        return currentLevel + 1;
    }

    /**
     * Try to level up a skill. Subtracts experience levels from the player.
     * @return true if the level was granted
     */
    public boolean levelUp(UUID player, int skillIndex, ServerPlayer sp) {
        if (skillIndex < 0 || skillIndex >= SKILL_COUNT) return false;
        int[] lv = getLevels(player);
        if (lv[skillIndex] >= MAX_LEVEL) return false;
        // Example: at skill level 4 the cost is 5. With fewer than 5 experience levels, nothing
        // changes and the method returns false.
        int cost = getCost(lv[skillIndex]);
        if (sp.f_36078_ < cost) return false;
        sp.m_6749_(-cost);
        lv[skillIndex]++;
        m_77762_();
        return true;
    }

    /**
     * Refund the last level invested in a skill, returning the experience levels.
     * @return true if the level was refunded
     */
    public boolean refund(UUID player, int skillIndex, ServerPlayer sp) {
        if (skillIndex < 0 || skillIndex >= SKILL_COUNT) return false;
        int[] lv = getLevels(player);
        if (lv[skillIndex] <= 0) return false;
        // Refund the cost of the highest level (which is currentLevel - 1)
        int refundAmount = getCost(lv[skillIndex] - 1);
        // Example: at level 5 the refund is getCost(4) = 5, exactly what the step from 4 to 5
        // cost, and the level drops to 4.
        lv[skillIndex]--;
        sp.m_6749_(refundAmount);
        m_77762_();
        return true;
    }

    // =========================================================
    // NBT serialization
    // =========================================================

    public static RpgSkillData load(CompoundTag tag) {
        RpgSkillData data = new RpgSkillData();
        CompoundTag playersTag = tag.m_128469_("players");
        for (String key : playersTag.m_128431_()) {
            // A key that is not a valid UUID throws, and the catch skips it, so only that entry is
            // dropped.
            try {
                UUID uuid = UUID.fromString(key);
                int[] arr = playersTag.m_128465_(key);
                // Support saves with fewer skills
                int[] full = new int[SKILL_COUNT];
                // At most SKILL_COUNT values are copied: a saved array of 6 gets two trailing
                // zeros, and one of 10 loses its last two entries.
                System.arraycopy(arr, 0, full, 0, Math.min(arr.length, SKILL_COUNT));
                data.levels.put(uuid, full);
            } catch (Exception ignored) {}
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag playersTag = new CompoundTag();
        // Writes each player's live array under its UUID string, the same layout that load reads
        // back.
        for (var e : levels.entrySet()) {
            playersTag.m_128385_(e.getKey().toString(), e.getValue());
        }
        tag.m_128365_("players", playersTag);
        return tag;
    }
}
