// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Wolf extends net.minecraft.world.entity.TamableAnimal implements net.minecraft.world.entity.NeutralMob {
    public Wolf(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
    }
}
