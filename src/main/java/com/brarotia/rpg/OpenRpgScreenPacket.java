/*
 * Carries a player's skill levels and XP level to the client and opens RpgSkillScreen there. The
 * wire layout is an int count, that many level ints, then the XP level; encode and the buffer
 * constructor must keep the same order.
 */
package com.brarotia.rpg;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class OpenRpgScreenPacket {

    /**
     * Holds the array given to the constructor, not a copy.
     */
    final int[] levels;
    final int xpLevel;

    public OpenRpgScreenPacket(int[] levels, int xpLevel) {
        this.levels = levels;
        this.xpLevel = xpLevel;
    }

    public OpenRpgScreenPacket(FriendlyByteBuf buf) {
        int len = buf.readInt();
        levels = new int[len];
        for (int i = 0; i < len; i++) levels[i] = buf.readInt();
        xpLevel = buf.readInt();
    }

    public static void encode(OpenRpgScreenPacket pkt, FriendlyByteBuf buf) {
        buf.writeInt(pkt.levels.length);
        for (int v : pkt.levels) buf.writeInt(v);
        buf.writeInt(pkt.xpLevel);
    }

    public static void handle(OpenRpgScreenPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork defers screen creation to the main thread, and DistExecutor runs it only on
        // the client dist.
        ctx.get().enqueueWork(() ->
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                Minecraft.m_91087_().m_91152_(new RpgSkillScreen(pkt.levels, pkt.xpLevel))
            )
        );
        ctx.get().setPacketHandled(true);
    }
}
