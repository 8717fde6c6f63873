/*
 * Carries one skill index from client to server, where the handler spends experience levels on
 * that skill through RpgSkillData.levelUp, refreshes the player's stats and replies with an
 * OpenRpgScreenPacket holding the player's current levels. The index travels as a single int, so
 * encode and the buffer constructor must stay in the same order and type.
 */
package com.brarotia.rpg;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Client → Server: player wants to spend experience levels on a skill.
 * Server validates (enough experience levels, skill not maxed) then applies.
 */
public class RpgLevelUpPacket {

    final int skillIndex;

    public RpgLevelUpPacket(int skillIndex) {
        this.skillIndex = skillIndex;
    }

    public RpgLevelUpPacket(FriendlyByteBuf buf) {
        this.skillIndex = buf.readInt();
    }

    public static void encode(RpgLevelUpPacket pkt, FriendlyByteBuf buf) {
        buf.writeInt(pkt.skillIndex);
    }

    public static void handle(RpgLevelUpPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // The work runs inside enqueueWork on the server side, and the index is not checked here:
        // levelUp returns false for an index outside 0..7, for a maxed skill or for too few
        // experience levels. The refresh and sync below still run after a failure, so the client
        // screen shows the unchanged levels.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            RpgSkillData data = RpgSkillData.getOrCreate(player.m_20194_().m_129783_());
            if (!data.levelUp(player.m_20148_(), pkt.skillIndex, player)) {
                player.m_213846_(Component.m_237115_("brarotia.rpg.levelup.failed"));
            }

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
