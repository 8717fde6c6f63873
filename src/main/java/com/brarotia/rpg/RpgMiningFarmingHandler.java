/*
 * Cancels block breaks and shear interactions when the player's skill level is below a threshold,
 * and tells the player why. For breaks, the held item decides the skill: pickaxes, shovels and
 * axes check Mining (index 3), and hoes check Agriculture (index 4). The tool's tier sets the
 * required level. Shear use on blocks or entities is cancelled below Agriculture 5. Levels are
 * read from the overworld's RpgSkillData on every event, so a level-up takes effect at once.
 */
package com.brarotia.rpg;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Blocks tool and trimming usage for players who haven't invested
 * enough in the appropriate RPG skill.
 *
 *   Tool tiers: Wood = 0, Stone = 0, Iron = 10, Gold = 15, Diamond = 25, Netherite = 40
 *   Mining  (index 3): pickaxes, shovels, axes
 *   Farming (index 4): hoes; shears from level 5
 *
 * All other combat/utility items remain free.
 */
@Mod.EventBusSubscriber(modid = "brarotia")
public class RpgMiningFarmingHandler {

    // =========================================================
    // Tool requirement table by tier
    // =========================================================

    private static int tierRequirement(Tier tier) {
        // Tiers are compared by identity against the vanilla Tiers constants, so any other Tier
        // implementation falls through to 0 and is never gated. Gold needs 15, more than Iron's
        // 10.
        if (tier == Tiers.WOOD)     return 0;
        if (tier == Tiers.STONE)    return 0;
        if (tier == Tiers.IRON)     return 10;
        if (tier == Tiers.GOLD)     return 15;
        if (tier == Tiers.DIAMOND)  return 25;
        if (tier == Tiers.NETHERITE) return 40;
        return 0; // unknown tiers are free
    }

    // =========================================================
    // Block breaking (pickaxe, shovel, axe) — gated by Mining;
    // hoe — gated by Farming
    // =========================================================

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;

        ItemStack tool = player.m_21205_();
        Item item = tool.m_41720_();

        // These stay null and -1 for any item that is not one of the four tool types. The
        // null-tier return below ends the handler before skillIndex could be used as an array
        // index.
        Tier tier = null;
        int skillIndex = -1;

        if (item instanceof PickaxeItem pick) {
            tier = pick.m_43314_();
            skillIndex = 3; // Mining
        } else if (item instanceof ShovelItem shovel) {
            tier = shovel.m_43314_();
            skillIndex = 3; // Mining
        } else if (item instanceof AxeItem axe) {
            tier = axe.m_43314_();
            skillIndex = 3; // Mining
        } else if (item instanceof HoeItem hoe) {
            tier = hoe.m_43314_();
            skillIndex = 4; // Farming
        }

        if (tier == null) return;

        int required = tierRequirement(tier);
        // Wood, stone and unknown tiers need 0, so no skill lookup or message happens for them.
        if (required == 0) return;

        RpgSkillData data = RpgSkillData.getOrCreate(player.m_20194_().m_129783_());
        int level = data.getLevel(player.m_20148_(), skillIndex);

        // Example: a diamond pickaxe needs Mining 25, so at level 24 the break is cancelled and
        // the message carries the skill name key, 25 and 24.
        if (level < required) {
            event.setCanceled(true);
            player.m_213846_(Component.m_237110_("brarotia.rpg.tool.insufficient_level",
                    Component.m_237115_(RpgSkillData.SKILL_NAME_KEYS[skillIndex]),
                    required, level));
        }
    }

    // =========================================================
    // Shears / Trimming — gated by Farming level 5
    // =========================================================

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Right-clicks on blocks and interactions with entities both go through checkShears, so
        // shears are gated the same way for either target.
        checkShears(event.getEntity(), event);
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        checkShears(event.getEntity(), event);
    }

    private static void checkShears(Player player,
                                     PlayerInteractEvent event) {
        // Only server players are checked, so the cancel and the message come from the server
        // side.
        if (!(player instanceof ServerPlayer sp)) return;

        ItemStack held = sp.m_21205_();
        if (!(held.m_41720_() instanceof ShearsItem)) return;

        RpgSkillData data = RpgSkillData.getOrCreate(sp.m_20194_().m_129783_());
        int farming = data.getLevel(sp.m_20148_(), 4);

        // The threshold is fixed at 5: at Agriculture 4 the interaction is cancelled, and at 5 it
        // goes through.
        if (farming < 5) {
            event.setCanceled(true);
            sp.m_213846_(Component.m_237115_("brarotia.rpg.shears.insufficient_level"));
        }
    }
}
