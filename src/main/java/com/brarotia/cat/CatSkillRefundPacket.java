/*
 * Client-to-server request to lower one skill of a cat. It uses the same two-int wire format,
 * ownership check and data lookup as the level-up packet. The profile decides the refund when it
 * decrements the skill. A positive result goes back to the player through m_6749_, and zero or
 * less grants nothing. The data is then marked dirty and the updated levels and the player's
 * f_36078_ are sent back in an OpenCatRpgScreenPacket.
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

/**
 * Packet C2S : le joueur clique sur "-" pour réduire une compétence du chat.
 */
public class CatSkillRefundPacket {

    final int catEntityId;
    final int skillIndex;

    public CatSkillRefundPacket(int catEntityId, int skillIndex) {
        this.catEntityId = catEntityId;
        this.skillIndex  = skillIndex;
    }

    /**
     * Reads in the same order encode writes: entity id, then skill index.
     */
    public CatSkillRefundPacket(FriendlyByteBuf buf) {
        this.catEntityId = buf.readInt();
        this.skillIndex  = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(catEntityId);
        buf.writeInt(skillIndex);
    }

    public static void handle(CatSkillRefundPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // An unknown id, a non-cat, or a cat the sender doesn't own ends the handler with no
            // reply.
            Entity e = player.m_9236_().m_6815_(pkt.catEntityId);
            if (!(e instanceof Cat cat)) return;
            // Seul le propriétaire du chat peut agir sur lui.
            if (!cat.m_21824_() || !cat.m_21830_(player)) return;

            ServerLevel overworld = ((ServerLevel) player.m_9236_()).m_7654_().m_129783_();
            CatCompanionData data = CatCompanionData.getOrCreate(overworld);
            CatProfile profile = data.getOrCreateProfile(cat.m_20148_());

            // Unlike level-up, a refusal sends no message; the reply simply carries the unchanged
            // levels.
            int refund = profile.decrementSkillAndGetRefund(pkt.skillIndex);
            if (refund > 0) player.m_6749_(refund);

            // Marked dirty on every call, whether or not the skill changed.
            data.m_77762_();
            CatNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new OpenCatRpgScreenPacket(pkt.catEntityId, profile.skillLevels.clone(), player.f_36078_));
        });
        // Marks the packet as handled right away, while the queued work runs later.
        ctx.get().setPacketHandled(true);
    }
}
