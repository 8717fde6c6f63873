/*
 * Opens the cat's menu on the server when its owner interacts with a tamed cat while sneaking; any
 * failed check returns and leaves the event untouched.
 */
package com.brarotia.cat;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.animal.Cat;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkHooks;

/**
 * Ouvre le menu du chat quand son proprietaire le shift-clique.
 */
@Mod.EventBusSubscriber(modid = "brarotia")
public class CatInteractionHandler {

    @SubscribeEvent
    public static void onInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getTarget() instanceof Cat cat)) return;
        if (!cat.m_21824_()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!cat.m_21830_(player)) return;
        if (!player.m_6144_()) return;

        // Cancelling keeps later handlers and the default interaction from also acting on this
        // click.
        event.setCanceled(true);

        // Profiles always come from the server's overworld data, keyed by the cat's UUID, whatever
        // level the cat is in.
        ServerLevel overworld = ((ServerLevel) event.getLevel()).m_7654_().m_129783_();
        CatCompanionData data = CatCompanionData.getOrCreate(overworld);
        CatProfile profile = data.getOrCreateProfile(cat.m_20148_());

        MenuProvider provider = new SimpleMenuProvider(
                (windowId, inv, p) -> new CatMenu(windowId, inv, cat.m_19879_(), profile.mode, profile.level),
                Component.m_237115_("brarotia.cat.title"));

        // Donnees envoyees au client pour construire le menu : id d'entite, mode et niveau.
        NetworkHooks.openScreen(player, provider, buf -> {
            // The client side must read these three values back in this same order.
            buf.writeInt(cat.m_19879_());
            buf.m_130068_(profile.mode);
            buf.writeInt(profile.level);
        });
    }
}
