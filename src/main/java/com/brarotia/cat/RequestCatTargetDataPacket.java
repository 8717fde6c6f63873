/*
 * A client-to-server request for a cat's target settings. The server resolves the cat and loads or
 * creates its profile. It then replies to the sender alone with an OpenCatTargetScreenPacket that
 * carries the target item ids, the quantity and the display name.
 */
package com.brarotia.cat;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Cat;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class RequestCatTargetDataPacket {

    final int catEntityId;

    public RequestCatTargetDataPacket(int catEntityId) {
        this.catEntityId = catEntityId;
    }

    public RequestCatTargetDataPacket(FriendlyByteBuf buf) {
        catEntityId = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(catEntityId);
    }

    public static void handle(RequestCatTargetDataPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // A missing sender, or an id that is not a Cat in the sender's level, ends the work
            // with no reply.
            if (player == null) return;

            Entity e = player.m_9236_().m_6815_(pkt.catEntityId);
            if (!(e instanceof Cat cat)) return;

            var server = ((ServerLevel) player.m_9236_()).m_7654_();
            // The profile is keyed by the cat's m_20148_ value and not by the network entity id,
            // so the id in the packet serves only to locate the cat in the level.
            CatProfile profile = CatCompanionData.getOrCreate(server.m_129783_())
                    .getOrCreateProfile(cat.m_20148_());

            CatNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new OpenCatTargetScreenPacket(pkt.catEntityId, profile.targetItemIds,
                        profile.targetQuantity, profile.targetDisplayName)
            );
        });
        ctx.get().setPacketHandled(true);
    }
}
