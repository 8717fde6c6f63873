/*
 * Server-to-client message that carries a placement origin, a footprint size and a rotation as
 * seven ints. On arrival it starts the client preview and opens HousePlacementScreen.
 */
package com.brarotia.structures;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class OpenHousePlacementPacket {
    final int ox, oy, oz, sx, sy, sz, rot;

    public OpenHousePlacementPacket(BlockPos origin, int sx, int sy, int sz, int rot) {
        this.ox = origin.m_123341_(); this.oy = origin.m_123342_(); this.oz = origin.m_123343_();
        this.sx = sx; this.sy = sy; this.sz = sz; this.rot = rot;
    }

    /**
     * Fields are read in exactly the order encode writes them: origin x, y, z, then size x, y, z,
     * then rot. Changing one side without the other shifts every later value.
     */
    public OpenHousePlacementPacket(FriendlyByteBuf buf) {
        this.ox = buf.readInt(); this.oy = buf.readInt(); this.oz = buf.readInt();
        this.sx = buf.readInt(); this.sy = buf.readInt(); this.sz = buf.readInt();
        this.rot = buf.readInt();
    }

    public static void encode(OpenHousePlacementPacket p, FriendlyByteBuf buf) {
        buf.writeInt(p.ox); buf.writeInt(p.oy); buf.writeInt(p.oz);
        buf.writeInt(p.sx); buf.writeInt(p.sy); buf.writeInt(p.sz);
        buf.writeInt(p.rot);
    }

    public static void handle(OpenHousePlacementPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // The work is queued with enqueueWork rather than run directly in the handler, and
        // DistExecutor limits it to the client, where Minecraft and the screen class are used.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            // start runs before the screen is created, so when the screen lays out and draws, the
            // preview already holds the origin and rotation it reads.
            HousePlacementPreview.start(new BlockPos(pkt.ox, pkt.oy, pkt.oz), pkt.sx, pkt.sy, pkt.sz, pkt.rot);
            Minecraft.m_91087_().m_91152_(new HousePlacementScreen());
        }));
        ctx.get().setPacketHandled(true);
    }
}
