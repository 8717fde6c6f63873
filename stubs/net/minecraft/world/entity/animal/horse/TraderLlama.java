// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class TraderLlama extends net.minecraft.world.entity.animal.horse.Llama {
    public TraderLlama(EntityType<? extends TraderLlama> type, Level level) {
        super(type, level);
    }
}
