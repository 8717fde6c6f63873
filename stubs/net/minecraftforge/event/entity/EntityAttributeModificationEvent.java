// Stand-in for Forge 47: only the members this mod calls.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.eventbus.api.Event;

/** Mod-bus event: adds or overrides default attribute base values of entity types. */
public class EntityAttributeModificationEvent extends Event {
    public EntityAttributeModificationEvent() {}

    public void add(EntityType<? extends LivingEntity> type, Attribute attribute, double value) {
        DefaultAttributes.of(type).put(attribute, value);
    }
}
