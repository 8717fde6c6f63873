// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.entity.animal.camel;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Extends Animal directly, unlike Minecraft's Camel under AbstractHorse.
 */
public class Camel extends net.minecraft.world.entity.animal.Animal {
    public Camel(EntityType<? extends Camel> type, Level level) {
        super(type, level);
    }
}
