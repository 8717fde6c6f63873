/*
 * Finds the GoalSelector fields declared on Mob by reflection, once when the class loads, and
 * makes them accessible. The first one found becomes the goal selector and the second the target
 * selector. The two getters read those fields from a given mob, as onEntityJoin does before adding
 * goals.
 */
package com.brarotia.mobs;

import com.brarotia.Brarotia;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.GoalSelector;

public class HostileGoalInjector {

    private static final Field GOAL_SELECTOR_FIELD;
    private static final Field TARGET_SELECTOR_FIELD;

    static {
        List<Field> goalSelectorFields = new ArrayList<>();

        for (Field f : Mob.class.getDeclaredFields()) {
            if (f.getType() == GoalSelector.class) {
                f.setAccessible(true);
                goalSelectorFields.add(f);
                Brarotia.LOGGER.info("Brarotia DEBUG: champ GoalSelector trouve sur Mob -> " + f.getName());
            }
        }

        // With fewer than two fields the static block throws, so the class fails to initialise and
        // every later use of it fails; any fields beyond the second are ignored.
        if (goalSelectorFields.size() < 2) {
            throw new RuntimeException(
                "Brarotia: seulement " + goalSelectorFields.size() +
                " champ(s) GoalSelector trouve(s) sur Mob (2 attendus). Voir les logs ci-dessus."
            );
        }

        // Suppose l'ordre de déclaration : goalSelector en premier, targetSelector en second
        GOAL_SELECTOR_FIELD   = goalSelectorFields.get(0);
        TARGET_SELECTOR_FIELD = goalSelectorFields.get(1);

        Brarotia.LOGGER.info(
            "Brarotia: goalSelector -> " + GOAL_SELECTOR_FIELD.getName() +
            " / targetSelector -> " + TARGET_SELECTOR_FIELD.getName()
        );
    }

    public static GoalSelector getGoalSelector(Mob mob) {
        try {
            return (GoalSelector) GOAL_SELECTOR_FIELD.get(mob);
        } catch (IllegalAccessException e) {
            // IllegalAccessException is wrapped unchecked, so callers need no handling.
            throw new RuntimeException(e);
        }
    }

    public static GoalSelector getTargetSelector(Mob mob) {
        try {
            return (GoalSelector) TARGET_SELECTOR_FIELD.get(mob);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
