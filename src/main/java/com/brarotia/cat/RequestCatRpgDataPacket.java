/*
 * A client-to-server request for a cat's skill data. The server finds the cat in the sender's
 * level and loads or creates its profile from saved data on the level returned by m_129783_. It
 * then replies only to that player with an OpenCatRpgScreenPacket.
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

public class RequestCatRpgDataPacket {

    final int catEntityId;

    public RequestCatRpgDataPacket(int catEntityId) {
        this.catEntityId = catEntityId;
    }

    public RequestCatRpgDataPacket(FriendlyByteBuf buf) {
        this.catEntityId = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(catEntityId);
    }

    public static void handle(RequestCatRpgDataPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // The sender is null when the packet did not come from a player, and nothing is sent
            // back then.
            if (player == null) return;

            Entity e = player.m_9236_().m_6815_(pkt.catEntityId);
            // An id that resolves to no entity, or to something that is not a Cat, is dropped
            // silently without a reply.
            if (!(e instanceof Cat cat)) return;

            // Profiles are stored in the overworld's saved data
            var server = ((ServerLevel) player.m_9236_()).m_7654_();
            CatProfile profile = CatCompanionData.getOrCreate(server.m_129783_())
                    .getOrCreateProfile(cat.m_20148_());

            // skillLevels is cloned so the packet holds its own array, and later changes to the
            // profile do not alter the reply.
            CatNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new OpenCatRpgScreenPacket(pkt.catEntityId, profile.skillLevels.clone(), player.f_36078_)
            );
        });
        ctx.get().setPacketHandled(true);
    }
}
