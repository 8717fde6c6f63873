// Stand-in for Forge 47: only the members this mod calls.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;

/** Result DENY: the sleeping place is not valid; DEFAULT: the vanilla check decides. */
public class SleepingLocationCheckEvent extends LivingEvent {
    /**
     * The sleeping position is dropped here; Forge keeps it for getSleepingLocation.
     */
    public SleepingLocationCheckEvent(LivingEntity player, BlockPos sleepingLocation) {
        super(player);
    }
}
