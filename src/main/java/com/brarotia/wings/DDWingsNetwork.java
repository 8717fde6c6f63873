/*
 * Sets up one Forge SimpleChannel for the wings, with a single message: a toggle that carries no
 * data and goes from client to server. register must run before any ToggleWingsPacket is sent or
 * received. The key handler sends the packet. On the server, the handler looks at the sender's
 * chest item. If the folded idle wings are worn, it puts on the unfolding wings. If any of the
 * four open states is worn, it puts on the folding item. Any other item is left untouched.
 */
package com.brarotia.wings;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class DDWingsNetwork {

    private static final String PROTOCOL = "1";
    /**
     * Both sides report the protocol string "1", and the equals checks refuse a peer that reports
     * any other value.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("brarotia", "wings"),
        () -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals
    );

    public static void register() {
        // Registered as message index 0 and limited to play-to-server. The encoder writes nothing
        // and the decoder builds an empty packet, since the packet has no fields.
        CHANNEL.registerMessage(0, ToggleWingsPacket.class,
            (pkt, buf) -> {}, buf -> new ToggleWingsPacket(),
            ToggleWingsPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }

    /** Client -> server: the wings key was pressed. Folded wings open, open wings fold. */
    public static class ToggleWingsPacket {
        public static void handle(ToggleWingsPacket pkt, Supplier<NetworkEvent.Context> ctx) {
            // The equipment change is queued as server-thread work rather than done directly in
            // the network handler.
            ctx.get().enqueueWork(() -> {
                ServerPlayer player = ctx.get().getSender();
                // A context with no sending player is ignored.
                if (player == null) return;
                Item worn = player.m_6844_(EquipmentSlot.CHEST).m_41720_();
                // Example: worn DD_WINGS_INIDLE turns into a new DD_WINGS_OUT stack, and worn
                // DD_WINGS_FLY turns into DD_WINGS_IN1. Each new stack is built from the item
                // alone, so nothing else from the old stack goes with it.
                if (worn == ModWingsItems.DD_WINGS_INIDLE.get()) {
                    player.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModWingsItems.DD_WINGS_OUT.get()));
                } else if (worn == ModWingsItems.DD_WINGS_OUT.get() || worn == ModWingsItems.DD_WINGS_IDLE.get()
                        || worn == ModWingsItems.DD_WINGS_HOVER_IDLE.get() || worn == ModWingsItems.DD_WINGS_FLY.get()) {
                    player.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModWingsItems.DD_WINGS_IN1.get()));
                }
            });
            // The packet is marked handled at once, before the queued work has run.
            ctx.get().setPacketHandled(true);
        }
    }
}
