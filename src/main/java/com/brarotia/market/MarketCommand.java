package com.brarotia.market;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PacketDistributor;

/**
 * /market — ouvre le menu « Marché ».
 *
 * Le menu contient :
 *  - 1 slot pour déposer les items à vendre,
 *  - l'inventaire joueur.
 *
 * Le solde du joueur est envoyé au client via {@link MarketBalanceSyncPacket}.
 */
public class MarketCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // There is no requires() here, so any player can open the menu.
        dispatcher.register(Commands.m_82127_("market")
                .executes(ctx -> {
                    // Non-player sources get an error and result 0, and no screen is opened.
                    if (!(ctx.getSource().m_81373_() instanceof ServerPlayer player)) {
                        ctx.getSource().m_81352_(Component.m_237115_("brarotia.market.player_only"));
                        return 0;
                    }

                    // The third lambda argument is not used. The menu is built from the window id
                    // and the player inventory only.
                    MenuProvider provider = new SimpleMenuProvider(
                            (windowId, playerInv, p) -> new MarketMenu(windowId, playerInv),
                            Component.m_237115_("brarotia.market.title")
                    );
                    NetworkHooks.openScreen(player, provider);

                    // Synchronise le solde avec le client juste après l'ouverture du menu.
                    MarketNetwork.CHANNEL.send(
                            PacketDistributor.PLAYER.with(() -> player),
                            new MarketBalanceSyncPacket(MarketData.getBalance(player))
                    );
                    // The sync goes to this player alone. Other players' cached balances are left
                    // untouched.
                    return 1;
                }));
    }
}
