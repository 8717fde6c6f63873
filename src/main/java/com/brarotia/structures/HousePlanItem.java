/*
 * Item used on the top face of a block to begin placing the maison structure. On the server it
 * looks up the template, picks a rotation from the direction the player faces, and derives the
 * rotated footprint size. It then sends that player an OpenHousePlacementPacket with the start
 * position, the size and the rotation as an int. The client side only reports success.
 */
package com.brarotia.structures;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraftforge.network.PacketDistributor;

public class HousePlanItem extends Item {

    private static final ResourceLocation STRUCTURE_ID =
            new ResourceLocation("brarotia", "maison");

    public HousePlanItem() {
        super(new Item.Properties().m_41487_(1));
    }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        // Only the top face is accepted; every other face fails on both sides, and the server alone
        // sends the message.
        if (!ctx.m_43719_().equals(Direction.UP)) {
            if (ctx.m_43723_() != null && !ctx.m_43725_().m_5776_()) {
                ctx.m_43723_().m_213846_(Component.m_237115_("brarotia.house.click_top_required"));
            }
            return InteractionResult.FAIL;
        }

        // The client returns SUCCESS at once, without touching templates; all placement data comes
        // from the server path below.
        if (ctx.m_43725_().m_5776_()) return InteractionResult.SUCCESS;

        // A null or non-ServerPlayer player gets PASS, and so does a level that is not a
        // ServerLevel.
        if (!(ctx.m_43723_() instanceof ServerPlayer sp)) return InteractionResult.PASS;
        if (!(ctx.m_43725_() instanceof ServerLevel level)) return InteractionResult.PASS;

        StructureTemplateManager mgr = level.m_215082_();
        Optional<StructureTemplate> opt = mgr.m_230407_(STRUCTURE_ID);
        // A missing template ends the use with FAIL and a message to the player, and no packet is
        // sent.
        if (opt.isEmpty()) {
            sp.m_213846_(Component.m_237115_("brarotia.house.structure_missing"));
            return InteractionResult.FAIL;
        }

        StructureTemplate template = opt.get();

        Direction facing = sp.m_6350_();
        Rotation rotation = rotationForFacing(facing);

        // A quarter turn swaps the footprint's X and Z extents
        Vec3i rawSize = template.m_163801_();
        // For example, facing EAST gives COUNTERCLOCKWISE_90, so a template of raw size 7 by 5 by
        // 9 is sent as sx = 9, sy = 5, sz = 7. Facing NORTH gives CLOCKWISE_180, which leaves the
        // sizes as they are.
        boolean swapped = rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90;
        int sx = swapped ? rawSize.m_123343_() : rawSize.m_123341_();
        int sy = rawSize.m_123342_();
        int sz = swapped ? rawSize.m_123341_() : rawSize.m_123343_();

        // The origin is the position derived from the clicked block by m_7494_, not the clicked
        // block itself.
        BlockPos origin = ctx.m_8083_().m_7494_();

        HousePlacementNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> sp),
                new OpenHousePlacementPacket(origin, sx, sy, sz, rotation.ordinal()));

        return InteractionResult.SUCCESS;
    }

    /**
     * Each horizontal facing maps to a fixed rotation; UP and DOWN fall to the default and get
     * NONE, the same as SOUTH.
     */
    private static Rotation rotationForFacing(Direction facing) {
        return switch (facing) {
            case SOUTH -> Rotation.NONE;
            case NORTH -> Rotation.CLOCKWISE_180;
            case EAST  -> Rotation.COUNTERCLOCKWISE_90;
            case WEST  -> Rotation.CLOCKWISE_90;
            default    -> Rotation.NONE;
        };
    }
}
