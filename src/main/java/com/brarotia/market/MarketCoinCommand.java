/*
 * Registers the coin command, which needs permission level 2 and a long amount of at least 1, and
 * credits that amount to the player who runs it. The credit goes through MarketData.addBalance,
 * which clamps at the long limits instead of overflowing. The balance is then read back, shown in
 * chat, and pushed to that player's client in a MarketBalanceSyncPacket.
 */
package com.brarotia.market;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.LongArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

/**
 * /coin [montant] — ajoute de la monnaie au joueur (montant minimum 1).
 *
 * Alimente le solde persistant via {@link MarketData#addBalance} puis notifie
 * le client avec un {@link MarketBalanceSyncPacket}.
 *
 * La permission requise est niveau 2 (équivalent op/modérateur).
 */
public class MarketCoinCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("coin")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("montant", LongArgumentType.longArg(1))
                        .executes(ctx -> {
                            // A source that is not a server player gets an error and result 0, for
                            // example the console.
                            if (!(ctx.getSource().m_81373_() instanceof ServerPlayer player)) {
                                ctx.getSource().m_81352_(Component.m_237115_("brarotia.market.player_only"));
                                return 0;
                            }

                            long amount = LongArgumentType.getLong(ctx, "montant");
                            MarketData.addBalance(player, amount);
                            // The balance is read back rather than computed here, so a clamped
                            // result such as Long.MAX_VALUE is what gets reported and synced.
                            long newBalance = MarketData.getBalance(player);

                            player.m_213846_(Component.m_237110_(
                                    "brarotia.market.coin_added", amount, newBalance));

                            MarketNetwork.CHANNEL.send(
                                    PacketDistributor.PLAYER.with(() -> player),
                                    new MarketBalanceSyncPacket(newBalance)
                            );
                            // Returning 1 tells Brigadier the command succeeded.
                            return 1;
                        })));
    }
}
