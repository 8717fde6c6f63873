// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Extends Animal directly, unlike Minecraft's Horse under AbstractHorse.
 */
public class Horse extends net.minecraft.world.entity.animal.Animal {
    public Horse(EntityType<? extends Horse> type, Level level) {
        super(type, level);
    }
}
