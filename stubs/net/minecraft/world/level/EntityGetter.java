// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.level;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public interface EntityGetter {
    <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter);
    /**
     * Accepts every entity; the real default filters out spectators.
     */
    default <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }
    List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter);
    List<? extends Player> m_6907_();
    Player m_45930_(Entity from, double maxDist);
    Player m_45924_(double x, double y, double z, double maxDist, boolean noCreative);
    Player m_46003_(UUID id);
}
