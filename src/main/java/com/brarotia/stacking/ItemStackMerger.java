package com.brarotia.stacking;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Merge les ItemEntity identiques proches jusqu'à leur maxStackSize.
 * Vérification toutes les 20 ticks (1 seconde) sur tous les niveaux.
 * Seuls les items de même type et avec les mêmes tags sont mergés.
 */
@Mod.EventBusSubscriber(modid = "brarotia")
public class ItemStackMerger {

    private static final double MERGE_RADIUS = 3.0;
    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only END is counted; otherwise the counter would move twice per tick.
        if (event.phase != TickEvent.Phase.END) return;
        tickCounter++;
        // Every 20th server tick. The counter is shared across all levels.
        if (tickCounter % 20 != 0) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        for (ServerLevel level : server.m_129785_()) {
            // Walks a copy: discarding an emptied source removes it from the level's live lookup.
            List<Entity> entities = new ArrayList<>();
            level.m_8583_().forEach(entities::add);
            for (Entity e : entities) {
                if (!(e instanceof ItemEntity itemA) || itemA.m_213877_()) continue;
                ItemStack stackA = itemA.m_32055_();
                // Full stacks are never a merge target, but they can still be a source for another
                // entity.
                if (stackA.m_41619_() || stackA.m_41613_() >= stackA.m_41741_()) continue;

                int before = stackA.m_41613_();
                AABB searchBox = itemA.m_20191_().m_82400_(MERGE_RADIUS);
                List<ItemEntity> nearby = level.m_6443_(ItemEntity.class, searchBox,
                    other -> other != itemA && !other.m_213877_()
                          && ItemStack.m_150942_(other.m_32055_(), stackA));

                for (ItemEntity itemB : nearby) {
                    ItemStack stackB = itemB.m_32055_();
                    int space = stackA.m_41741_() - stackA.m_41613_();
                    // The target is full, so the rest of the neighbours stay for another target or
                    // pass.
                    if (space <= 0) break;
                    int toMove = Math.min(space, stackB.m_41613_());
                    stackA.m_41769_(toMove);
                    stackB.m_41774_(toMove);
                    // An emptied source is discarded. Once discarded, the removed check at the top
                    // of the loop skips it if it comes up later. A changed one is set again as a
                    // copy, since a stack changed in place is not sent to clients.
                    if (stackB.m_41619_()) itemB.m_146870_();
                    else itemB.m_32045_(stackB.m_41777_());
                }
                if (stackA.m_41613_() != before) itemA.m_32045_(stackA.m_41777_());
            }
        }
    }
}
