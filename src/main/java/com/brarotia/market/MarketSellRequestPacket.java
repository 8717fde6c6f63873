/*
 * Client-to-server message carrying a sell quantity, encoded as a single int. Its handler queues
 * work that re-checks everything on the server. It needs the sender to have the market menu open
 * and a sellable item in its sell slot, then clamps the quantity, shrinks the slot, credits the
 * balance and syncs it back.
 */
package com.brarotia.market;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class MarketSellRequestPacket {

    private final int quantity;

    public MarketSellRequestPacket(int quantity) {
        this.quantity = quantity;
    }

    public MarketSellRequestPacket(FriendlyByteBuf buf) {
        this.quantity = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(quantity);
    }

    public static void handle(MarketSellRequestPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // Without a sender there is no player to credit, so the work does nothing.
            if (player == null) return;

            // Uniquement si le joueur a le menu du market ouvert
            if (!(player.f_36096_ instanceof MarketMenu menu)) return;

            ItemStack stack = menu.getSellSlotItem();
            if (stack.m_41619_()) return;

            long unitPrice = MarketPriceHelper.sellPrice(stack,
                    player.m_20194_().m_129894_(), player.m_9236_().m_9598_());
            if (unitPrice == MarketPriceHelper.UNAVAILABLE) {
                player.m_213846_(Component.m_237115_("brarotia.market.not_sellable"));
                return;
            }

            // Clamped to what the slot holds and never below 1; a request for 100 against a stack
            // of 32 sells 32, and 0 or a negative value sells 1.
            int toSell = Math.max(1, Math.min(pkt.quantity, stack.m_41613_()));
            long gained = unitPrice * toSell;

            // The slot is shrunk before the balance is credited, using the same clamped count that
            // the payment is based on.
            menu.shrinkSellSlot(toSell);
            MarketData.addBalance(player, gained);
            player.m_213846_(Component.m_237110_("brarotia.market.sold", toSell, gained));

            MarketNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                    new MarketBalanceSyncPacket(MarketData.getBalance(player)));
        });
        // Marked handled straight away; the queued work runs later, on the server thread.
        ctx.get().setPacketHandled(true);
    }
}
