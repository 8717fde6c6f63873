package com.brarotia.cat;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Attributs du Cat utilises en mode combat : ajoute une valeur de base
 * d'ATTACK_DAMAGE au Cat.
 */
public class CatAttributes {
    public static final double CAT_BASE_ATTACK_DAMAGE = 2.0D;

    public static void register(IEventBus modEventBus) {
        modEventBus.addListener(CatAttributes::onAttributeModification);
    }

    /**
     * A base ATTACK_DAMAGE is added to cats so that their melee hits in combat mode deal damage.
     */
    private static void onAttributeModification(EntityAttributeModificationEvent event) {
        try {
            // An IllegalArgumentException is swallowed, so registering twice or a missing
            // attribute does not crash loading.
            event.add(EntityType.f_20553_, Attributes.f_22281_, CAT_BASE_ATTACK_DAMAGE);
        } catch (IllegalArgumentException ignored) {
            // Deja ajoute ou attribut absent — on ignore.
        }
    }
}
