/*
 * Handles a client's request to buy one special offer, named by a string id that encode writes and
 * the buffer constructor reads back. On the server, handle looks up the offer through
 * MarketSpecialOffers and checks the MarketData balance against its price. It then gives the item,
 * deducts the price and sends the new balance back in a MarketBalanceSyncPacket.
 */
package com.brarotia.market;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Client → Server : achat d'une offre spéciale du Marché.
 *
 * 1. Vérifie que l'offre existe (par id).
 * 2. Vérifie le solde du joueur.
 * 3. Crée et donne l'item exact décrit par l'offre.
 * 4. Déduit le prix.
 * 5. Renvoie le solde via {@link MarketBalanceSyncPacket}.
 */
public class MarketBuySpecialPacket {

    private final String offerId;

    public MarketBuySpecialPacket(String offerId) {
        this.offerId = offerId;
    }

    public MarketBuySpecialPacket(FriendlyByteBuf buf) {
        this.offerId = buf.m_130277_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130070_(offerId);
    }

    public static void handle(MarketBuySpecialPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // The purchase is queued so that inventory and balance changes run on the main server
        // thread, not the network thread.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            MarketSpecialOffers.Offer offer = MarketSpecialOffers.byId(pkt.offerId);
            // An unknown id returns silently, with no chat message and no balance sync.
            if (offer == null) return;

            long balance = MarketData.getBalance(player);
            // An equal balance is enough: with a balance of 100 and a price of 100, the purchase
            // goes through and leaves 0.
            if (balance < offer.price()) {
                player.m_213846_(Component.m_237110_(
                        "brarotia.market.insufficient_balance", offer.price(), balance));
                return;
            }

            ItemStack stack = MarketSpecialOffers.createStack(offer);
            // If adding the stack to the inventory fails, the same stack goes to the player's drop
            // call, so the bought item is still delivered.
            if (!player.m_150109_().m_36054_(stack)) {
                player.m_36176_(stack, false);
            }

            MarketData.addBalance(player, -offer.price());
            player.m_213846_(Component.m_237110_(
                    "brarotia.market.bought_special",
                    Component.m_237115_(offer.nameKey()), offer.price()));

            MarketNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new MarketBalanceSyncPacket(MarketData.getBalance(player))
            );
        });
        // The packet is marked handled at once, even though the queued purchase runs later.
        ctx.get().setPacketHandled(true);
    }
}
