/*
 * On each login of a ServerPlayer, grants one house plan item unless the saved flag says one was
 * already given, then records the grant.
 */
package com.brarotia.structures;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "brarotia")
public class HousePlanGiveHandler {

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ServerLevel overworld = player.m_20194_().m_129783_();
        HousePlanGiveData data = HousePlanGiveData.getOrCreate(overworld);

        if (data.isGiven()) return;

        ItemStack housePlan = new ItemStack(ModStructureItems.HOUSE_PLAN.get());
        // If the m_36054_ call returns false, the same stack goes to m_36176_ instead, so the plan
        // is handed over by one path or the other.
        if (!player.m_150109_().m_36054_(housePlan)) {
            player.m_36176_(housePlan, false);
        }
        // The flag is set after either path, so the next login, by this or any other player,
        // returns at the isGiven check.
        data.setGiven(true);
    }
}
