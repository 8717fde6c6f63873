/*
 * Adds base values for the attribute Attributes.f_22281_ to a fixed list of entity types when
 * Forge fires EntityAttributeModificationEvent, one safeAdd call per type. The list is kept apart
 * from PASSIVE_ANIMALS in HostileAnimalsEvents and does not hold the same types: f_20480_ and
 * f_147034_ appear only here, while f_147035_, f_147039_ and f_20559_ appear only there.
 */
package com.brarotia.mobs;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public class HostileAnimalsAttributes {

    /**
     * The listener is attached only to the bus passed in, so this must run on the mod event bus
     * before the event fires, or none of the values below are added.
     */
    public static void register(IEventBus modEventBus) {
        modEventBus.addListener(HostileAnimalsAttributes::onAttributeModification);
    }

    /**
     * Every call goes through safeAdd, so a type that rejects the attribute is skipped and the
     * calls after it still run.
     */
    private static void onAttributeModification(EntityAttributeModificationEvent event) {
        // Passifs — damage = 3.0
        safeAdd(event, EntityType.f_20557_, Attributes.f_22281_, 3.0);
        safeAdd(event, EntityType.f_20504_, Attributes.f_22281_, 3.0);

        // Passifs — damage = 2.0
        safeAdd(event, EntityType.f_20520_, Attributes.f_22281_, 2.0);
        safeAdd(event, EntityType.f_20510_, Attributes.f_22281_, 2.0);

        // Passifs — damage = 1.0
        safeAdd(event, EntityType.f_20555_, Attributes.f_22281_, 1.0);
        safeAdd(event, EntityType.f_20517_, Attributes.f_22281_, 1.0);

        // Passifs — autres mobs
        safeAdd(event, EntityType.f_20457_, Attributes.f_22281_, 3.0);
        safeAdd(event, EntityType.f_20560_, Attributes.f_22281_, 2.0);
        safeAdd(event, EntityType.f_20503_, Attributes.f_22281_, 2.0);
        safeAdd(event, EntityType.f_20466_, Attributes.f_22281_, 2.0);
        safeAdd(event, EntityType.f_20488_, Attributes.f_22281_, 2.0);
        safeAdd(event, EntityType.f_243976_, Attributes.f_22281_, 3.0);
        safeAdd(event, EntityType.f_20553_, Attributes.f_22281_, 1.0);
        safeAdd(event, EntityType.f_20505_, Attributes.f_22281_, 1.0);
        safeAdd(event, EntityType.f_20452_, Attributes.f_22281_, 2.0);
        safeAdd(event, EntityType.f_20508_, Attributes.f_22281_, 1.0);
        safeAdd(event, EntityType.f_20490_, Attributes.f_22281_, 1.0);
        safeAdd(event, EntityType.f_20507_, Attributes.f_22281_, 3.0);
        safeAdd(event, EntityType.f_217012_, Attributes.f_22281_, 1.0);
        safeAdd(event, EntityType.f_217014_, Attributes.f_22281_, 1.0);
        safeAdd(event, EntityType.f_271264_, Attributes.f_22281_, 3.0);
        safeAdd(event, EntityType.f_20482_, Attributes.f_22281_, 2.0);
        safeAdd(event, EntityType.f_20480_, Attributes.f_22281_, 2.0);
        safeAdd(event, EntityType.f_147034_, Attributes.f_22281_, 2.0);
        safeAdd(event, EntityType.f_20556_, Attributes.f_22281_, 1.0);
        safeAdd(event, EntityType.f_20519_, Attributes.f_22281_, 1.0);
        safeAdd(event, EntityType.f_20516_, Attributes.f_22281_, 1.0);
        safeAdd(event, EntityType.f_20489_, Attributes.f_22281_, 1.0);
    }

    /**
     * Any Exception from event.add is swallowed without logging, so a type that fails gets no
     * value from this class, and the only sign of it is that the mob lacks the value.
     */
    private static void safeAdd(EntityAttributeModificationEvent event,
                                 EntityType<? extends LivingEntity> type,
                                 Attribute attribute,
                                 double value) {
        try {
            event.add(type, attribute, value);
        } catch (Exception ignored) {
            // L'entité n'a peut-être pas cet attribut — on ignore silencieusement
        }
    }
}
