// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

/** Default attribute base values per entity type (filled by EntityType, changed by EntityAttributeModificationEvent). */
public class DefaultAttributes {
    private static final Map<EntityType<?>, Map<Attribute, Double>> SUPPLIERS = new HashMap<>();

    public static Map<Attribute, Double> of(EntityType<?> type) {
        return SUPPLIERS.computeIfAbsent(type, t -> new LinkedHashMap<>());
    }

}
