/*
 * Registers the mauditforce command, whose on and off literals both go to apply. apply checks the
 * caller, forwards the choice to DifficultyChoicePacket.apply for the value reached through
 * m_20194_ and m_129783_, and then reports the outcome to the player.
 */
package com.brarotia.maudit;

import com.brarotia.core.AdminUtils;
import com.brarotia.difficulty.DifficultyChoicePacket;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class MauditForceCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("mauditforce")
                        .then(Commands.m_82127_("on")
                                .executes(ctx -> apply(ctx.getSource(), true)))
                        .then(Commands.m_82127_("off")
                                .executes(ctx -> apply(ctx.getSource(), false))));
    }

    /**
     * Only an admin ServerPlayer may run it. Any other source gets the permission-denied message
     * and 0, Brigadier's failure result, while success returns 1.
     */
    private static int apply(CommandSourceStack source, boolean accepted) {
        if (!(source.m_81373_() instanceof ServerPlayer player)
                || !AdminUtils.isAdmin(player)) {
            source.m_81352_(Component.m_237115_("brarotia.common.permission_denied"));
            return 0;
        }
        DifficultyChoicePacket.apply(player.m_20194_().m_129783_(), accepted);
        player.m_213846_(Component.m_237115_(accepted
                ? "brarotia.maudit.force.enabled"
                : "brarotia.maudit.force.disabled"));
        return 1;
    }
}
