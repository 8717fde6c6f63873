/*
 * A server-to-client message that holds a cat's target: item id strings, a quantity and a display
 * name. On arrival it builds a CatTargetScreen on the client. Encoding writes the id count first,
 * then each id, then the quantity and then the name, and the buffer constructor must read them
 * back in that same order.
 */
package com.brarotia.cat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class OpenCatTargetScreenPacket {

    final int catEntityId;
    final List<String> itemIds;
    final int quantity;
    final String displayName;

    public OpenCatTargetScreenPacket(int catEntityId, List<String> itemIds, int quantity, String displayName) {
        this.catEntityId = catEntityId;
        this.itemIds = itemIds;
        this.quantity = quantity;
        this.displayName = displayName;
    }

    /**
     * A count of 0 leaves itemIds as an empty, mutable ArrayList.
     */
    public OpenCatTargetScreenPacket(FriendlyByteBuf buf) {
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

    /**
     * The work is queued onto the main thread and runs only on the client dist. The packet is
     * marked handled at once, before the queued work runs.
     */
    public static void handle(OpenCatTargetScreenPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                Minecraft.m_91087_().m_91152_(
                    new CatTargetScreen(pkt.catEntityId, pkt.itemIds, pkt.quantity, pkt.displayName)
                )
            )
        );
        ctx.get().setPacketHandled(true);
    }
}
