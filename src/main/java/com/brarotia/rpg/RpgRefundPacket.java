/*
 * Carries one skill index from client to server, where the handler gives back one level of that
 * skill through RpgSkillData.refund, refreshes stats and sends the current levels back in an
 * OpenRpgScreenPacket.
 */
package com.brarotia.rpg;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Client → Server: player wants to refund one level in a skill.
 */
public class RpgRefundPacket {

    final int skillIndex;

    public RpgRefundPacket(int skillIndex) {
        this.skillIndex = skillIndex;
    }

    /**
     * Reads the single int that encode writes, so the two must keep the same order and type.
     */
    public RpgRefundPacket(FriendlyByteBuf buf) {
        this.skillIndex = buf.readInt();
    }

    public static void encode(RpgRefundPacket pkt, FriendlyByteBuf buf) {
        buf.writeInt(pkt.skillIndex);
    }

    public static void handle(RpgRefundPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            RpgSkillData data = RpgSkillData.getOrCreate(player.m_20194_().m_129783_());
            // The boolean result is not used. For an invalid index or a skill already at 0, the
            // data stays unchanged, yet the stat refresh and the sync below still run, so the
            // client receives the unchanged levels.
            data.refund(player.m_20148_(), pkt.skillIndex, player);

            // Re-apply stats
            RpgStatsHandler.refreshStats(player);

            // Sync updated data back
            RpgNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new OpenRpgScreenPacket(data.getLevels(player.m_20148_()), player.f_36078_));
        });
        ctx.get().setPacketHandled(true);
    }
}
