/*
 * Carries one cat entity id from client to server and, on arrival, empties that cat's stored
 * target. The handler queues its work, looks the cat up in the sender's level, and gives up unless
 * the m_21824_ and m_21830_ owner checks pass. It then resets the profile fields and replies to
 * the sender with an OpenCatTargetScreenPacket holding the emptied values.
 */
package com.brarotia.cat;

import java.util.ArrayList;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Cat;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class ClearCatTargetPacket {
    final int catEntityId;

    public ClearCatTargetPacket(int catEntityId) {
        this.catEntityId = catEntityId;
    }

    /**
     * Reads back the single int that encode writes, so the two must stay in the same layout.
     */
    public ClearCatTargetPacket(FriendlyByteBuf buf) {
        this.catEntityId = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(catEntityId);
    }

    public static void handle(ClearCatTargetPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            Entity entity = player.m_9236_().m_6815_(pkt.catEntityId);
            if (!(entity instanceof Cat cat)) return;
            // Only the cat's owner may act on it.
            if (!cat.m_21824_() || !cat.m_21830_(player)) return;

            // Profiles are read from the data of the level reached through m_7654_().m_129783_(),
            // not from the sender's own level.
            ServerLevel overworld = ((ServerLevel) player.m_9236_())
                .m_7654_().m_129783_();
            CatCompanionData data = CatCompanionData.getOrCreate(overworld);
            CatProfile profile = data.getOrCreateProfile(cat.m_20148_());

            // A fresh empty list, a quantity of 0 and an empty name; the reply below carries
            // exactly these values.
            profile.targetItemIds = new ArrayList<>();
            profile.targetQuantity = 0;
            profile.targetDisplayName = "";
            data.m_77762_();

            // Confirm the cleared state to the client.
            CatNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new OpenCatTargetScreenPacket(pkt.catEntityId, profile.targetItemIds,
                    profile.targetQuantity, profile.targetDisplayName)
            );
        });
        // The packet is marked handled at once, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
