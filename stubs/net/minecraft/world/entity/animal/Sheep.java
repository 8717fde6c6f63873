// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;

public class Sheep extends Animal {
    /**
     * Fixed: white, unsheared; Minecraft stores both per sheep.
     */
    private DyeColor color = DyeColor.WHITE;
    private boolean sheared;

    public Sheep(EntityType<? extends Sheep> type, Level level) {
        super(type, level);
    }

    public DyeColor m_29874_() { return color; }
    public boolean m_29875_() { return sheared; }
}
