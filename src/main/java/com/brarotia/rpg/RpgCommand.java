/*
 * Registers /rpg with setlevel, addxp and reset. Each subcommand requires the caller to be a
 * ServerPlayer that passes AdminUtils.isAdmin and acts only on that caller. Skill changes are
 * followed by RpgStatsHandler.refreshStats, and each handler returns 1 on success or 0 on refusal.
 */
package com.brarotia.rpg;

import com.brarotia.core.AdminUtils;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class RpgCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // niveau must be at least 0, while montant accepts any int including negatives. Skill
        // suggestions come from SKILL_NAMES, but any word is accepted here and checked later by
        // findSkillIndex.
        dispatcher.register(Commands.m_82127_("rpg")

            .then(Commands.m_82127_("setlevel")
                .then(Commands.m_82129_("competence", StringArgumentType.word())
                    .suggests((ctx, builder) -> SharedSuggestionProvider.m_82967_(RpgSkillData.SKILL_NAMES, builder))
                    .then(Commands.m_82129_("niveau", IntegerArgumentType.integer(0))
                        .executes(ctx -> setLevel(
                            ctx.getSource(),
                            StringArgumentType.getString(ctx, "competence"),
                            IntegerArgumentType.getInteger(ctx, "niveau")
                        ))
                    )
                )
            )

            .then(Commands.m_82127_("addxp")
                .then(Commands.m_82129_("montant", IntegerArgumentType.integer())
                    .executes(ctx -> addXp(
                        ctx.getSource(),
                        IntegerArgumentType.getInteger(ctx, "montant")
                    ))
                )
            )

            .then(Commands.m_82127_("reset")
                .executes(ctx -> reset(ctx.getSource()))
            )
        );
    }

    // ── Helpers ──────────────────────────────────────────────────────────────

    private static int findSkillIndex(String name) {
        // Case-insensitive, so "ATTAQUE" matches too; the first match wins and -1 means the name
        // is unknown.
        for (int i = 0; i < RpgSkillData.SKILL_NAMES.length; i++) {
            if (RpgSkillData.SKILL_NAMES[i].equalsIgnoreCase(name)) return i;
        }
        return -1;
    }

    // ── Sub-commands ─────────────────────────────────────────────────────────

    private static int setLevel(CommandSourceStack source, String competence, int niveau) {
        // A console or command-block source fails the instanceof check and gets the same
        // permission message as a non-admin.
        if (!(source.m_81373_() instanceof ServerPlayer player) || !AdminUtils.isAdmin(player)) {
            source.m_81352_(Component.m_237115_("brarotia.common.permission_denied"));
            return 0;
        }
        int idx = findSkillIndex(competence);
        if (idx == -1) {
            player.m_213846_(Component.m_237110_("brarotia.rpg.command.unknown_skill", competence));
            return 0;
        }
        RpgSkillData data = RpgSkillData.getOrCreate(player.m_20194_().m_129783_());
        // No upper bound is applied here; any level of 0 or more is stored as given.
        data.setLevel(player.m_20148_(), idx, niveau);
        // Refreshing right away keeps the player's stats in line with the new level without
        // waiting for another trigger.
        RpgStatsHandler.refreshStats(player);
        player.m_213846_(Component.m_237110_(
                "brarotia.rpg.command.level_set",
                Component.m_237115_(RpgSkillData.SKILL_NAME_KEYS[idx]),
                niveau));
        return 1;
    }

    private static int addXp(CommandSourceStack source, int montant) {
        if (!(source.m_81373_() instanceof ServerPlayer player) || !AdminUtils.isAdmin(player)) {
            source.m_81352_(Component.m_237115_("brarotia.common.permission_denied"));
            return 0;
        }
        // montant is passed to m_6749_ unchanged, so a negative value reaches it as well.
        player.m_6749_(montant);
        player.m_213846_(Component.m_237110_("brarotia.rpg.command.xp_added", montant));
        return 1;
    }

    private static int reset(CommandSourceStack source) {
        if (!(source.m_81373_() instanceof ServerPlayer player) || !AdminUtils.isAdmin(player)) {
            source.m_81352_(Component.m_237115_("brarotia.common.permission_denied"));
            return 0;
        }
        RpgSkillData data = RpgSkillData.getOrCreate(player.m_20194_().m_129783_());
        // Sets every index below SKILL_COUNT to zero one by one and refreshes stats once after the
        // loop.
        for (int i = 0; i < RpgSkillData.SKILL_COUNT; i++) {
            data.setLevel(player.m_20148_(), i, 0);
        }
        RpgStatsHandler.refreshStats(player);
        player.m_213846_(Component.m_237115_("brarotia.rpg.command.reset_done"));
        return 1;
    }
}
