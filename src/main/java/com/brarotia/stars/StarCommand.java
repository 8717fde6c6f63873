/*
 * Registers a reroll command that sets the star tier of the item a player holds. The tier is
 * either one the player names or a weighted random one. Both forms of the command go through
 * execute, which turns away non-player sources, non-admins and unsuitable items before it writes
 * the tier with StarRatingSystem.setTier.
 */
package com.brarotia.stars;

import com.brarotia.core.AdminUtils;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Arrays;
import java.util.Random;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class StarCommand {

    /**
     * Shared by all invocations and used only by the form of the command that takes no argument.
     */
    private static final Random RNG = new Random();

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Suggestions list only the enum constant names, but fromName also accepts display names,
        // so typing Legendaire works as well.
        dispatcher.register(
            Commands.m_82127_("reroll")
                // /reroll — palier aléatoire pondéré
                .executes(ctx -> execute(ctx.getSource(), null))
                // /reroll <palier> — palier forcé
                .then(Commands.m_82129_("palier", StringArgumentType.word())
                    .suggests((ctx, builder) -> SharedSuggestionProvider.m_82981_(
                        Arrays.stream(StarTier.values()).map(t -> t.name()), builder))
                    .executes(ctx -> execute(ctx.getSource(),
                        StringArgumentType.getString(ctx, "palier")))
                )
        );
    }

    /**
     * Returns 1 once a tier is applied and 0 for every rejection; a null forcedTierName selects
     * the random roll.
     */
    private static int execute(CommandSourceStack source, String forcedTierName) {
        if (!(source.m_81373_() instanceof ServerPlayer player)) {
            source.m_81352_(Component.m_237115_("brarotia.common.player_only"));
            return 0;
        }

        if (!AdminUtils.isAdmin(player)) {
            player.m_213846_(Component.m_237115_("brarotia.star.command.no_permission"));
            return 0;
        }

        ItemStack held = player.m_21205_();
        if (held.m_41619_() || !held.m_41763_()) {
            player.m_213846_(Component.m_237115_("brarotia.star.command.hold_item"));
            return 0;
        }

        StarTier tier;
        if (forcedTierName != null) {
            // The match ignores case and is tried against both the constant name and displayName;
            // null means that neither one matched.
            tier = StarTier.fromName(forcedTierName);
            if (tier == null) {
                player.m_213846_(Component.m_237110_("brarotia.star.command.unknown_tier", forcedTierName));
                return 0;
            }
        } else {
            // The weights total 1,000,000, so COMMON comes up half the time and QUANTIUM once in a
            // million rolls.
            tier = StarTier.rollRandom(RNG);
        }

        // Replaces any existing tier and also resets the extra-lives counter to the new tier's
        // count.
        StarRatingSystem.setTier(held, tier);
        player.m_213846_(Component.m_237110_("brarotia.star.command.tier_applied",
            Component.m_237115_(tier.nameKey)));
        return 1;
    }
}
