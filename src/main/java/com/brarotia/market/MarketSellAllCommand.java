/*
 * Registers a player-only command that sells every inventory stack matching the held stack in one
 * go. The held stack is priced once, using the server's recipe manager and registry access. Each
 * matching slot is emptied while its count is added to a total, the balance is credited, and the
 * player gets a message plus a balance sync packet. The command returns 1 on a sale and 0 on each
 * refusal.
 */
package com.brarotia.market;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.PacketDistributor;

public class MarketSellAllCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("sellall")
                .executes(ctx -> {
                    Entity source = ctx.getSource().m_81373_();
                    // Sources that are not a server player get a failure message and return 0.
                    if (!(source instanceof ServerPlayer player)) {
                        ctx.getSource().m_81352_(Component.m_237115_("brarotia.market.player_only"));
                        return 0;
                    }

                    ItemStack handStack = player.m_21205_();
                    if (handStack.m_41619_()) {
                        player.m_213846_(Component.m_237115_("brarotia.market.nothing_in_hand"));
                        return 0;
                    }

                    Item heldItem = handStack.m_41720_();
                    // One unit price, taken from the held stack, is applied to every matching
                    // stack that is found.
                    long unitPrice = MarketPriceHelper.sellPrice(handStack,
                            player.m_20194_().m_129894_(), player.m_9236_().m_9598_());
                    if (unitPrice == MarketPriceHelper.UNAVAILABLE) {
                        player.m_213846_(Component.m_237115_("brarotia.market.not_sellable"));
                        return 0;
                    }

                    // Compter et retirer tous les items identiques
                    Container inv = player.m_150109_();
                    int totalSold = 0;
                    for (int i = 0; i < inv.m_6643_(); i++) {
                        ItemStack stack = inv.m_8020_(i);
                        // A slot matches only when it holds the same item and also passes the
                        // extra stack comparison against the held stack.
                        if (!stack.m_41619_() && stack.m_41720_() == heldItem
                                && ItemStack.m_150942_(stack, handStack)) {
                            totalSold += stack.m_41613_();
                            // Whole slots are replaced with the empty stack rather than shrunk, so
                            // matching stacks are always removed in full.
                            inv.m_6836_(i, ItemStack.f_41583_);
                        }
                    }

                    if (totalSold == 0) {
                        player.m_213846_(Component.m_237115_("brarotia.market.nothing_to_sell"));
                        return 0;
                    }

                    // Long multiplication; for example a unit price of 12 times 64 items sold
                    // gives 768.
                    long gained = unitPrice * totalSold;
                    MarketData.addBalance(player, gained);
                    player.m_213846_(Component.m_237110_("brarotia.market.sold_all",
                            totalSold, handStack.m_41786_().getString(), gained));

                    MarketNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                            new MarketBalanceSyncPacket(MarketData.getBalance(player)));

                    return 1;
                })
        );
    }
}
