package com.brarotia.cat;

import com.brarotia.Brarotia;

import java.lang.reflect.Field;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.animal.Cat;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Injecte les goals d'action et de ciblage sur chaque {@link Cat} lorsqu'il rejoint le monde, et
 * multiplie sa vitesse de base par 0.7. Le drapeau est stocke dans le persistent data NBT du chat pour
 * ne reduire la vitesse qu'une seule fois.
 */
@Mod.EventBusSubscriber(modid = "brarotia")
public class CatGoalInjector {

    private static final String NBT_INSTALLED = "brarotia_cat_ai_installed";

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        // Goals are only injected on the server side.
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof Cat cat)) return;

        // Les goals ne sont pas sauvegardes avec le chat : ils sont injectes a chaque chargement.
        // La vitesse de base, elle, est sauvegardee et ne doit etre reduite qu'une fois.
        boolean alreadyInstalled = cat.getPersistentData().m_128471_(NBT_INSTALLED);
        // The flag is set before injection, so a failed injection still counts as installed and
        // the speed is not reduced on a later join.
        cat.getPersistentData().m_128379_(NBT_INSTALLED, true);

        try {
            GoalSelector[] selectors = getSelectors(cat);
            // Relies on getSelectors returning the fields in declaration order, goal selector
            // first and target selector second.
            GoalSelector goalSelector = selectors[0];
            GoalSelector targetSelector = selectors[1];

            // Ciblage (nombre plus petit = plus prioritaire)
            targetSelector.m_25352_(1, new CatDefendTargetGoal(cat));
            targetSelector.m_25352_(2, new CatAssistTargetGoal(cat));

            // Actions
            goalSelector.m_25352_(1, new CatMeleeAttackGoal(cat, 1.2D, true));
            // Melee and ranged share priority 1; their flags decide which one runs.
            goalSelector.m_25352_(1, new CatRangedAttackGoal(cat));
            goalSelector.m_25352_(2, new CatMineGoal(cat));
            goalSelector.m_25352_(2, new CatHarvestGoal(cat));
            goalSelector.m_25352_(2, new CatFishGoal(cat));
            goalSelector.m_25352_(3, new CatFollowGoal(cat));

            // Vitesse de base reduite a 70 %
            if (!alreadyInstalled) {
                AttributeInstance speedAttr = cat.m_21051_(Attributes.f_22279_);
                if (speedAttr != null) {
                    // Multiplies the saved base value, so running this twice would compound to 49
                    // %; the flag prevents that.
                    speedAttr.m_22100_(speedAttr.m_22115_() * 0.7D);
                }
            }
        } catch (Exception e) {
            Brarotia.LOGGER.warn("[Cat] Echec injection IA sur le chat : {}", e.toString());
        }
    }

    /** Recupere par reflexion les deux GoalSelector declares dans Mob (goalSelector puis targetSelector). */
    private static GoalSelector[] getSelectors(Cat cat) throws IllegalAccessException {
        GoalSelector[] result = new GoalSelector[2];
        int idx = 0;
        // Field lookup is by type, so it works whatever name the fields carry at runtime.
        for (Field f : Mob.class.getDeclaredFields()) {
            if (f.getType() == GoalSelector.class) {
                f.setAccessible(true);
                result[idx++] = (GoalSelector) f.get(cat);
                if (idx == 2) break;
            }
        }
        // Fewer than two selectors found aborts the injection through the catch in onJoin.
        if (idx < 2) {
            throw new IllegalStateException("GoalSelector introuvables sur Mob");
        }
        return result;
    }
}
