/*
 * Fixes integer indices for five cat skills, and NAME_KEYS copies the first five RpgSkillData name
 * keys in the same order, so NAME_KEYS[ATTACK] through NAME_KEYS[FARMING] line up with these
 * indices.
 */
package com.brarotia.cat;

import com.brarotia.rpg.RpgSkillData;

/**
 * Skill indices used by cat progression. Name keys are taken from
 * {@link RpgSkillData#SKILL_NAME_KEYS}.
 */
public class CatSkills {
    public static final int ATTACK   = 0;
    public static final int DEFENSE  = 1;
    public static final int ARCHERY  = 2;
    public static final int MINING   = 3;
    public static final int FARMING  = 4;
    /**
     * COUNT matches both the number of indices above and the length of NAME_KEYS.
     */
    public static final int COUNT    = 5;

    public static final String[] NAME_KEYS = {
            RpgSkillData.SKILL_NAME_KEYS[0],
            RpgSkillData.SKILL_NAME_KEYS[1],
            RpgSkillData.SKILL_NAME_KEYS[2],
            RpgSkillData.SKILL_NAME_KEYS[3],
            RpgSkillData.SKILL_NAME_KEYS[4],
    };
}
