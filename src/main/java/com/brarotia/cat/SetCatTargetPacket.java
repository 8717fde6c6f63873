/*
 * A client-to-server message that replaces a cat's target settings: the item id list, the quantity
 * and the display name. The change applies only if the cat passes the m_21824_ and m_21830_ checks
 * against the sender. The server writes the values into the cat's stored profile and calls
 * m_77762_ on the saved data. It then echoes the stored values back in an
 * OpenCatTargetScreenPacket, so the client shows what the server kept, including any adjusted
 * quantity.
 */
package com.brarotia.cat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Cat;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SetCatTargetPacket {

    final int catEntityId;
    final List<String> itemIds;
    final int quantity;
    final String displayName;

    public SetCatTargetPacket(int catEntityId, List<String> itemIds, int quantity, String displayName) {
        this.catEntityId = catEntityId;
        this.itemIds = itemIds;
        this.quantity = quantity;
        this.displayName = displayName;
    }

    /**
     * This uses the same wire layout as OpenCatTargetScreenPacket: id, item count, each id string,
     * quantity, then name. The read order must match encode.
     */
    public SetCatTargetPacket(FriendlyByteBuf buf) {
        catEntityId = buf.readInt();
        int count = buf.readInt();
        itemIds = new ArrayList<>();
        for (int i = 0; i < count; i++) itemIds.add(buf.m_130277_());
        quantity = buf.readInt();
        displayName = buf.m_130277_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(catEntityId);
        buf.writeInt(itemIds.size());
        for (String id : itemIds) buf.m_130070_(id);
        buf.writeInt(quantity);
        buf.m_130070_(displayName);
    }

    public static void handle(SetCatTargetPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            Entity e = player.m_9236_().m_6815_(pkt.catEntityId);
            if (!(e instanceof Cat cat)) return;
            // Only the cat's owner may act on it.
            if (!cat.m_21824_() || !cat.m_21830_(player)) return;

            var server = ((ServerLevel) player.m_9236_()).m_7654_();
            CatCompanionData data = CatCompanionData.getOrCreate(server.m_129783_());
            CatProfile profile = data.getOrCreateProfile(cat.m_20148_());

            // The id list is copied, so the profile does not share the packet's list.
            profile.targetItemIds = new ArrayList<>(pkt.itemIds);
            // The quantity is clamped to at least 1. A request of 0 or -5 is stored as 1, while 64
            // stays 64.
            profile.targetQuantity = Math.max(1, pkt.quantity);
            profile.targetDisplayName = pkt.displayName;
            data.m_77762_();

            // Send the updated target back so the open screen refreshes
            CatNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new OpenCatTargetScreenPacket(pkt.catEntityId, profile.targetItemIds,
                        profile.targetQuantity, profile.targetDisplayName)
            );
        });
        // Handled is set outside the queued work, so it holds even when one of the checks inside
        // makes the work return early.
        ctx.get().setPacketHandled(true);
    }
}
