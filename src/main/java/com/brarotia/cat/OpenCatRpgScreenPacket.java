/*
 * Carries a cat's entity id, skill levels and the xpLevel value from server to client, and on
 * arrival builds a CatRpgScreen from them on the client. The buffer constructor reads the fields
 * in exactly the order encode writes them.
 */
package com.brarotia.cat;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class OpenCatRpgScreenPacket {

    final int catEntityId;
    final int[] skillLevels;
    final int xpLevel;

    public OpenCatRpgScreenPacket(int catEntityId, int[] skillLevels, int xpLevel) {
        this.catEntityId = catEntityId;
        this.skillLevels = skillLevels;
        this.xpLevel = xpLevel;
    }

    /**
     * The array length is sent ahead of the values, so skill levels {2, 0, 5} travel as id, 3, 2,
     * 0, 5, xpLevel: six ints in all.
     */
    public OpenCatRpgScreenPacket(FriendlyByteBuf buf) {
        catEntityId = buf.readInt();
        int len = buf.readInt();
        skillLevels = new int[len];
        for (int i = 0; i < len; i++) skillLevels[i] = buf.readInt();
        xpLevel = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(catEntityId);
        buf.writeInt(skillLevels.length);
        for (int v : skillLevels) buf.writeInt(v);
        buf.writeInt(xpLevel);
    }

    /**
     * The screen is built on the main thread through enqueueWork, and only when running on the
     * client dist, so a server never runs this branch.
     */
    public static void handle(OpenCatRpgScreenPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                Minecraft.m_91087_().m_91152_(
                    new CatRpgScreen(pkt.catEntityId, pkt.skillLevels, pkt.xpLevel)
                )
            )
        );
        ctx.get().setPacketHandled(true);
    }
}
