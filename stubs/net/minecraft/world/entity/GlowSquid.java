// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Minecraft's GlowSquid extends Squid; here it extends PathfinderMob directly.
 */
public class GlowSquid extends net.minecraft.world.entity.PathfinderMob {
    public GlowSquid(EntityType<? extends GlowSquid> type, Level level) {
        super(type, level);
    }
}
