/*
 * Carries the player's answer to a house placement preview from client to server: either a cancel,
 * or a chosen origin and rotation index. On the server the handler checks the request, loads the
 * brarotia:maison structure template and places it at the origin with the chosen rotation. It then
 * takes one house plan from a survival player's hands. The byte layout written by encode must
 * match the order read by the buffer constructor.
 */
package com.brarotia.structures;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraftforge.network.NetworkEvent;

public class ConfirmHousePlacementPacket {

    final int ox;
    final int oy;
    final int oz;
    final int rot;
    final boolean cancel;

    public ConfirmHousePlacementPacket(BlockPos origin, int rot, boolean cancel) {
        this.ox = origin.m_123341_();
        this.oy = origin.m_123342_();
        this.oz = origin.m_123343_();
        this.rot = rot;
        this.cancel = cancel;
    }

    public ConfirmHousePlacementPacket(FriendlyByteBuf buf) {
        this.ox = buf.readInt();
        this.oy = buf.readInt();
        this.oz = buf.readInt();
        this.rot = buf.readInt();
        this.cancel = buf.readBoolean();
    }

    /**
     * The field order here (x, y, z, rotation, cancel) is the wire format and must stay in step
     * with the reading constructor.
     */
    public static void encode(ConfirmHousePlacementPacket pkt, FriendlyByteBuf buf) {
        buf.writeInt(pkt.ox); buf.writeInt(pkt.oy); buf.writeInt(pkt.oz);
        buf.writeInt(pkt.rot);
        buf.writeBoolean(pkt.cancel);
    }

    public static void handle(ConfirmHousePlacementPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // World changes run inside enqueueWork so they happen on the server thread rather than on
        // the network thread.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // A cancel skips every check and only sends the player a message.
            if (pkt.cancel) {
                player.m_213846_(
                    Component.m_237115_("brarotia.house.placement_cancelled"));
                return;
            }

            if (!(player.m_9236_() instanceof ServerLevel level)) return;

            StructureTemplateManager mgr = level.m_215082_();
            Optional<StructureTemplate> opt = mgr.m_230407_(new ResourceLocation("brarotia", "maison"));

            if (opt.isEmpty()) {
                player.m_213846_(
                    Component.m_237115_("brarotia.house.structure_not_found"));
                return;
            }

            Rotation[] rotations = Rotation.values();
            // The rotation is an index into Rotation.values(); out-of-range values are dropped
            // without a message, as are the failed checks that follow.
            if (pkt.rot < 0 || pkt.rot >= rotations.length) return;

            boolean creative = player.m_7500_();
            boolean planInMainHand = player.m_21205_().m_41720_() instanceof HousePlanItem;
            boolean planInOffHand = player.m_21206_().m_41720_() instanceof HousePlanItem;
            // Creative players need no plan; anyone else must hold a HousePlanItem in either hand.
            if (!creative && !planInMainHand && !planInOffHand) return;

            BlockPos origin = new BlockPos(pkt.ox, pkt.oy, pkt.oz);
            // The origin must stay within 48 blocks of the player.
            if (origin.m_123331_(player.m_20183_()) > 48 * 48) return;
            Rotation rotation = rotations[pkt.rot];

            StructurePlaceSettings settings = new StructurePlaceSettings()
                .m_74379_(rotation)
                .m_74377_(Mirror.NONE)
                .m_74392_(false);

            opt.get().m_230328_(level, origin, origin, settings, RandomSource.m_216327_(), 2);

            // The plan is consumed only after the structure is placed, and when both hands hold
            // one, the main hand's plan is used.
            if (!creative) {
                if (planInMainHand) {
                    player.m_21205_().m_41774_(1);
                } else if (planInOffHand) {
                    player.m_21206_().m_41774_(1);
                }
            }

            player.m_213846_(
                Component.m_237115_("brarotia.house.built"));
        });
        ctx.get().setPacketHandled(true);
    }
}
