/*
 * Implements player-to-player teleport requests with three commands: /tpa <joueur> records a
 * request, /tpaccept moves the requester to the accepting player, and /tpdeny drops the request.
 * The state lives in three static maps keyed by player UUID and shared by all three commands.
 * pending maps each sender to their target, incoming maps each target to one sender, and
 * timestamps maps each sender to when they asked. Every accept or deny that finds a request ends
 * in cleanup.
 */
package com.brarotia.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class TpaCommand {

    /**
     * Maps a sender UUID to a target UUID, so a sender has at most one outstanding request.
     */
    private static final java.util.Map<UUID, UUID> pending     = new java.util.HashMap<>();
    /**
     * Maps a target UUID to a sender UUID. A target keeps only the latest sender, because a later
     * /tpa to the same target overwrites the entry.
     */
    private static final java.util.Map<UUID, UUID> incoming    = new java.util.HashMap<>();
    private static final java.util.Map<UUID, Long> timestamps  = new java.util.HashMap<>();
    /**
     * The age limit for /tpaccept, in milliseconds.
     */
    private static final long TIMEOUT_MS = 30_000;

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("tpa")
            .then(Commands.m_82129_("joueur", StringArgumentType.word())
                .executes(ctx -> {
                    // Only a player entity can send a request. Any other source gets the
                    // player_only error and a result of 0.
                    Entity entity = ctx.getSource().m_81373_();
                    if (!(entity instanceof ServerPlayer sender)) {
                        ctx.getSource().m_81352_(Component.m_237115_("brarotia.common.player_only"));
                        return 0;
                    }
                    String targetName = StringArgumentType.getString(ctx, "joueur");
                    ServerPlayer target = sender.m_20194_().m_6846_().m_11255_(targetName);
                    // A null lookup result reports player_not_found along with the name as typed.
                    if (target == null) {
                        sender.m_213846_(Component.m_237110_("brarotia.tpa.player_not_found", targetName));
                        return 0;
                    }
                    if (target.m_20148_().equals(sender.m_20148_())) {
                        sender.m_213846_(Component.m_237115_("brarotia.tpa.cannot_self"));
                        return 0;
                    }
                    // Re-targeting replaces the old request. If the sender had asked A and now
                    // asks B, put returns A, and A's incoming entry is removed only if it still
                    // points at this sender, so a newer request to A from someone else survives.
                    UUID previous = pending.put(sender.m_20148_(), target.m_20148_());
                    if (previous != null) incoming.remove(previous, sender.m_20148_());
                    incoming.put(target.m_20148_(), sender.m_20148_());
                    // The timestamp is refreshed on every /tpa, so sending again restarts the
                    // 30-second window.
                    timestamps.put(sender.m_20148_(), System.currentTimeMillis());
                    sender.m_213846_(Component.m_237110_("brarotia.tpa.request_sent", target.m_7755_().getString()));
                    target.m_213846_(Component.m_237110_("brarotia.tpa.request_received", sender.m_7755_().getString()));
                    return 1;
                })
            )
        );

        dispatcher.register(Commands.m_82127_("tpaccept")
            .executes(ctx -> {
                Entity entity = ctx.getSource().m_81373_();
                if (!(entity instanceof ServerPlayer target)) {
                    ctx.getSource().m_81352_(Component.m_237115_("brarotia.common.player_only"));
                    return 0;
                }
                UUID senderUUID = incoming.get(target.m_20148_());
                if (senderUUID == null) {
                    target.m_213846_(Component.m_237115_("brarotia.tpa.no_pending_request"));
                    return 0;
                }
                Long ts = timestamps.get(senderUUID);
                // A request sent at 1000 ms and accepted at 31001 ms is 30001 ms old and has
                // expired. At exactly 31000 ms it is still accepted.
                if (ts == null || (System.currentTimeMillis() - ts) > TIMEOUT_MS) {
                    cleanup(senderUUID, target.m_20148_());
                    target.m_213846_(Component.m_237115_("brarotia.tpa.request_expired"));
                    return 0;
                }
                ServerPlayer sender = target.m_20194_().m_6846_().m_11259_(senderUUID);
                // The sender may have left since asking. In that case the request is discarded and
                // the target is told.
                if (sender == null) {
                    cleanup(senderUUID, target.m_20148_());
                    target.m_213846_(Component.m_237115_("brarotia.tpa.player_disconnected"));
                    return 0;
                }
                sender.m_8999_(
                    (ServerLevel) target.m_9236_(),
                    target.m_20185_(), target.m_20186_(), target.m_20189_(),
                    target.m_146908_(), target.m_146909_()
                );
                sender.m_213846_(Component.m_237110_("brarotia.tpa.teleported_to", target.m_7755_().getString()));
                target.m_213846_(Component.m_237110_("brarotia.tpa.teleported_notify", sender.m_7755_().getString()));
                // The request is consumed, so a second /tpaccept reports no pending request.
                cleanup(senderUUID, target.m_20148_());
                return 1;
            })
        );

        dispatcher.register(Commands.m_82127_("tpdeny")
            .executes(ctx -> {
                Entity entity = ctx.getSource().m_81373_();
                if (!(entity instanceof ServerPlayer target)) {
                    ctx.getSource().m_81352_(Component.m_237115_("brarotia.common.player_only"));
                    return 0;
                }
                UUID senderUUID = incoming.get(target.m_20148_());
                if (senderUUID == null) {
                    target.m_213846_(Component.m_237115_("brarotia.tpa.no_pending_request"));
                    return 0;
                }
                // Denying works whatever the request's age, and the sender is told only if still
                // online.
                ServerPlayer sender = target.m_20194_().m_6846_().m_11259_(senderUUID);
                if (sender != null) {
                    sender.m_213846_(Component.m_237110_("brarotia.tpa.request_denied_notify", target.m_7755_().getString()));
                }
                target.m_213846_(Component.m_237115_("brarotia.tpa.request_denied"));
                cleanup(senderUUID, target.m_20148_());
                return 1;
            })
        );
    }

    /**
     * Every call site passes the sender read from incoming for this target, so the three removals
     * clear exactly that one request.
     */
    private static void cleanup(UUID senderUUID, UUID targetUUID) {
        pending.remove(senderUUID);
        incoming.remove(targetUUID);
        timestamps.remove(senderUUID);
    }
}
