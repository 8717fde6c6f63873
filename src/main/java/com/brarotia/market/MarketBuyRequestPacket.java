package com.brarotia.market;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Client → Server : le joueur demande l'achat d'un item (en une quantité donnée)
 * dans le Marché. Le serveur :
 *  1. valide que l'item est achetable (via {@link MarketPriceHelper}),
 *  2. vérifie le solde du joueur,
 *  3. donne l'item dans l'inventaire (drop au sol s'il est plein),
 *  4. déduit le montant,
 *  5. renvoie le solde avec un {@link MarketBalanceSyncPacket}.
 *
 * La quantité demandée vaut au minimum 1, au plus ce que tient un inventaire
 * vide (36 piles).
 */
public class MarketBuyRequestPacket {

    private final ResourceLocation itemId;
    private final int quantity;

    public MarketBuyRequestPacket(ResourceLocation itemId, int quantity) {
        this.itemId = itemId;
        this.quantity = quantity;
    }

    /**
     * Decoding mirrors encode: identifier first, then a 4-byte int. Reordering either side breaks
     * every buy request.
     */
    public MarketBuyRequestPacket(FriendlyByteBuf buf) {
        this.itemId = buf.m_130281_();
        this.quantity = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130085_(itemId);
        buf.writeInt(quantity);
    }

    public static void handle(MarketBuyRequestPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // A null sender ends the request before anything is charged.
            if (player == null) return;

            Item item = ForgeRegistries.ITEMS.getValue(pkt.itemId);
            // A null lookup ends the request with no charge and no message.
            if (item == null) return;

            ItemStack sample = new ItemStack(item);
            long unit = MarketPriceHelper.buyPrice(sample, player.m_20194_().m_129894_(), player.m_9236_().m_9598_());

            if (unit == MarketPriceHelper.UNAVAILABLE) {
                player.m_213846_(Component.m_237115_("brarotia.market.not_for_sale"));
                return;
            }

            // Clamps the request to at least 1 and at most the list size times the max stack size.
            // With 36 entries and stacks of 64, that is 2304. A zero or negative request becomes
            // 1.
            int qty = Math.max(1, Math.min(pkt.quantity, player.m_150109_().f_35974_.size() * sample.m_41741_()));
            long cost;
            // On overflow the cost saturates at Long.MAX_VALUE, so it cannot wrap to a small or
            // negative value.
            try {
                cost = Math.multiplyExact(unit, (long) qty);
            } catch (ArithmeticException e) {
                cost = Long.MAX_VALUE;
            }

            long balance = MarketData.getBalance(player);
            if (balance < cost) {
                player.m_213846_(Component.m_237110_("brarotia.market.insufficient_balance", cost, balance));
                return;
            }

            // Donne les items dans l'inventaire, pile par pile (drop au sol s'il est plein).
            int maxStack = Math.max(1, sample.m_41741_());
            // Gives the items in chunks of at most maxStack. The floor of 1 above keeps this loop
            // finite. Each chunk goes to the second call when the first one returns false.
            int remaining = qty;
            while (remaining > 0) {
                int count = Math.min(remaining, maxStack);
                ItemStack toGive = new ItemStack(item, count);
                if (!player.m_150109_().m_36054_(toGive)) {
                    player.m_36176_(toGive, false);
                }
                remaining -= count;
            }

            // The debit happens only after the items are handed out. The sync sends the stored
            // value, read back after the debit.
            MarketData.addBalance(player, -cost);
            player.m_213846_(Component.m_237110_("brarotia.market.bought", qty, cost));

            MarketNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new MarketBalanceSyncPacket(MarketData.getBalance(player))
            );
        });
        ctx.get().setPacketHandled(true);
    }
}
