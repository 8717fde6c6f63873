/*
 * Adds the mod's commands to the server's dispatcher when Forge raises the command registration
 * event, which this class receives through its event bus subscription. Most commands register
 * themselves from their own classes; only /hub is built here. /hub answers an admin player with a
 * packet that makes their client open the administration hub, and refuses any other source.
 */
package com.brarotia.core;

import com.brarotia.commands.TpaCommand;
import com.brarotia.hub.HubNetwork;
import com.brarotia.market.MarketCoinCommand;
import com.brarotia.market.MarketCommand;
import com.brarotia.market.MarketSellAllCommand;
import com.brarotia.maudit.MauditForceCommand;
import com.brarotia.mobspeed.MobAttackSpeedCommand;
import com.brarotia.mobspeed.MobSpeedCommand;
import com.brarotia.rpg.RpgCommand;
import com.brarotia.stars.StarCommand;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/** Enregistre toutes les commandes du mod au démarrage du serveur. */
@Mod.EventBusSubscriber(modid = "brarotia")
public class ModCommands {
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        TpaCommand.register(event.getDispatcher());
        MarketCommand.register(event.getDispatcher());
        MarketCoinCommand.register(event.getDispatcher());
        MarketSellAllCommand.register(event.getDispatcher());
        MauditForceCommand.register(event.getDispatcher());
        MobSpeedCommand.register(event.getDispatcher());
        MobAttackSpeedCommand.register(event.getDispatcher());
        RpgCommand.register(event.getDispatcher());
        StarCommand.register(event.getDispatcher());
        // /hub : ouvre le hub d'administration chez un admin.
        event.getDispatcher().register(Commands.m_82127_("hub").executes(ctx -> {
            // Rejects both a source that is not a player and a player below permission level 2;
            // the pattern binds player only when the first test passes, so the admin check never
            // sees a null.
            if (!(ctx.getSource().m_81373_() instanceof ServerPlayer player) || !AdminUtils.isAdmin(player)) {
                ctx.getSource().m_81352_(Component.m_237115_("brarotia.common.permission_denied"));
                return 0;
            }
            // The packet carries no data. HubScreen's buttons each ask the server again, so the
            // admin check is repeated for every screen opened from the hub.
            HubNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new HubNetwork.OpenHubPacket());
            // 1 is the success count; the refusal above returns 0.
            return 1;
        }));
    }
}
