// Stand-in for Forge 47: only the members this mod calls.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class AttackEntityEvent extends PlayerEvent {
    /**
     * Target is dropped here; Forge keeps it for getTarget.
     */
    public AttackEntityEvent(Player player, Entity target) {
        super(player);
    }
}
