// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Vanilla attacks players only when angered; this inherits Zombie's targeting.
 */
public class ZombifiedPiglin extends net.minecraft.world.entity.monster.Zombie implements net.minecraft.world.entity.NeutralMob {
    public ZombifiedPiglin(EntityType<? extends ZombifiedPiglin> type, Level level) {
        super(type, level);
    }
}
