package com.brarotia.rpg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Crafting gates driven by the RPG Intelligence skill (index 7).
 *
 * Each {@link PlayerEvent.ItemCraftedEvent} checks the crafted item against a
 * per-item minimum Intelligence level; golden apples, enchanted golden apples
 * and golden carrots also need an Agriculture level (index 4). If the player's
 * level is too low, the item id is queued and the server tick removes a
 * matching undamaged item from the player's cursor or inventory, giving up
 * after a fixed number of attempts.
 */
@Mod.EventBusSubscriber(modid = "brarotia")
public class RpgIntelligenceHandler {

    private static final int INTELLIGENCE_INDEX = 7;
    private static final int AGRICULTURE_INDEX = 4;

    /**
     * One queued removal per failed craft; attempts counts server ticks without a match, so the
     * entry is dropped after MAX_ATTEMPTS ticks.
     */
    private static class PendingDestroy {
        final String itemId;
        final int count;
        int attempts = 0;
        PendingDestroy(String itemId, int count) { this.itemId = itemId; this.count = count; }
    }

    /**
     * Keyed by player UUID; each failed craft appends its own entry, so crafting the same gated
     * item twice queues two removals.
     */
    private static final Map<UUID, List<PendingDestroy>> pendingByPlayer = new HashMap<>();
    private static final int MAX_ATTEMPTS = 20;

    @SubscribeEvent
    public static void onCraft(PlayerEvent.ItemCraftedEvent event) {
        Player player = event.getEntity();
        // Only server-side players are gated; the crafted stack itself is not cancelled here, only
        // removed later by the tick drain.
        if (!(player instanceof ServerPlayer sp)) return;

        ItemStack stack = event.getCrafting();
        ResourceLocation rl = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        if (rl == null) return;

        String path = rl.m_135815_();
        // Healing foods — use Intelligence + Agriculture
        if (path.equals("golden_apple") || path.equals("enchanted_golden_apple") || path.equals("golden_carrot")) {
            // Enchanted golden apple needs 20/25, golden apple 12/15, golden carrot 8/10
            // (Intelligence/Agriculture); both levels must be met.
            int intelReq = path.equals("enchanted_golden_apple") ? 20 : path.equals("golden_apple") ? 12 : 8;
            int agriReq = path.equals("enchanted_golden_apple") ? 25 : path.equals("golden_apple") ? 15 : 10;
            RpgSkillData data = RpgSkillData.getOrCreate(sp.m_20194_().m_129783_());
            int intel = data.getLevel(sp.m_20148_(), INTELLIGENCE_INDEX);
            int agri = data.getLevel(sp.m_20148_(), AGRICULTURE_INDEX);
            if (intel >= intelReq && agri >= agriReq) return;
            sp.m_213846_(Component.m_237110_("brarotia.rpg.craft.dual_requirement_healing", intelReq, agriReq));
            pendingByPlayer
                .computeIfAbsent(sp.m_20148_(), k -> new ArrayList<>())
                .add(new PendingDestroy(rl.toString(), stack.m_41613_()));
            // Healing foods skip requiredLevel entirely, so the "golden" rule there never applies
            // to these three items.
            return;
        }

        int required = requiredLevel(rl);
        // Zero means ungated; see requiredLevel for which ids return it.
        if (required == 0) return;

        RpgSkillData data = RpgSkillData.getOrCreate(sp.m_20194_().m_129783_());
        int intel = data.getLevel(sp.m_20148_(), INTELLIGENCE_INDEX);
        if (intel >= required) return;

        sp.m_213846_(Component.m_237110_("brarotia.rpg.craft.requirement", required));
        pendingByPlayer
            .computeIfAbsent(sp.m_20148_(), k -> new ArrayList<>())
            .add(new PendingDestroy(rl.toString(), stack.m_41613_()));
    }

    // =========================================================
    // Requirement table — minimum Intelligence level per item.
    // Items from other mods need level 10; unlisted vanilla and
    // Brarotia items are ungated.
    // =========================================================

    private static int requiredLevel(ResourceLocation rl) {
        // Vanilla + Brarotia crafting gates
        if (rl.m_135827_().equals("minecraft") || rl.m_135827_().equals("brarotia")) {
            // Checked before the generic substring rules, so e.g. a "dd_wings" path is 20 even if
            // it also contains "diamond".
            if (rl.m_135827_().equals("brarotia") && (rl.m_135815_().contains("dd_wings") || rl.m_135815_().equals("death_key_enchanted"))) return 20;
            String path = rl.m_135815_();
            // Rules use contains and are checked top to bottom, so order decides overlaps:
            // "netherite" beats "diamond", and "iron" is tested before "stone", so "iron_stone_x"
            // would need 6.
            if (path.contains("netherite")) return 25;
            if (path.contains("diamond")) return 10;
            if (path.equals("trident")) return 15;
            if (path.equals("turtle_helmet")) return 8;
            if (path.equals("crossbow")) return 8;
            if (path.contains("iron")) return 6;
            if (path.equals("bow")) return 4;
            if (path.contains("stone")) return 3;
            // "golden" already contains "gold"; either way the level is 2.
            if (path.contains("golden") || path.contains("gold")) return 2;
            return 0;
        }

        // Any namespace other than minecraft or brarotia needs Intelligence 10.
        return 10;
    }

    // =========================================================
    // Drain pending crafts
    // =========================================================

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs once per tick at END, after the crafting result has landed on the cursor or in the
        // inventory.
        if (event.phase != TickEvent.Phase.END) return;
        if (pendingByPlayer.isEmpty()) return;

        Iterator<Map.Entry<UUID, List<PendingDestroy>>> playerIt = pendingByPlayer.entrySet().iterator();
        while (playerIt.hasNext()) {
            Map.Entry<UUID, List<PendingDestroy>> entry = playerIt.next();
            UUID uuid = entry.getKey();
            List<PendingDestroy> pending = entry.getValue();

            ServerPlayer player = findPlayer(uuid);
            // An offline player's whole queue is dropped, so logging out before the tick keeps the
            // item.
            if (player == null) { playerIt.remove(); continue; }

            NonNullList<ItemStack> items = player.m_150109_().f_35974_;
            boolean anyRemoved = false;

            Iterator<PendingDestroy> destroyIt = pending.iterator();
            while (destroyIt.hasNext()) {
                PendingDestroy pd = destroyIt.next();
                // Check cursor first, then inventory
                boolean removed = tryDestroyCarried(player, pd.itemId, pd.count)
                    || tryDestroy(items, pd.itemId, pd.count);
                if (removed) {
                    anyRemoved = true;
                    destroyIt.remove();
                } else {
                    pd.attempts++;
                    // With MAX_ATTEMPTS 20, a missing item is given up on after 20 ticks, roughly
                    // one second at normal tick rate.
                    if (pd.attempts >= MAX_ATTEMPTS) {
                        destroyIt.remove();
                    }
                }
            }

            // Inventory and both menus are marked changed only when something was removed, so the
            // client sees the emptied slot.
            if (anyRemoved) {
                player.m_150109_().m_6596_();
                player.f_36095_.m_182423_();
                player.f_36096_.m_182423_();
            }

            // Empty queues are removed so the early isEmpty check skips later ticks.
            if (pending.isEmpty()) playerIt.remove();
        }
    }

    private static boolean tryDestroyCarried(ServerPlayer player, String itemId, int count) {
        ItemStack carried = player.f_36096_.m_142621_();
        if (carried.m_41619_()) return false;
        // Damageable items with any damage are skipped, so only a fresh copy of the crafted item
        // is removed.
        if (carried.m_41763_() && carried.m_41773_() != 0) return false;
        ResourceLocation rl = BuiltInRegistries.f_257033_.m_7981_(carried.m_41720_());
        // Falls back to the item's toString when the registry has no key; that string is compared
        // with the stored id as-is.
        String id = rl != null ? rl.toString() : carried.m_41720_().toString();
        if (!id.equals(itemId)) return false;
        // Only the crafted count is taken, so earlier outputs piled on the cursor stay.
        carried.m_41774_(count);
        return true;
    }

    private static boolean tryDestroy(NonNullList<ItemStack> items, String itemId, int count) {
        for (int i = 0; i < items.size(); i++) {
            ItemStack s = items.get(i);
            if (s.m_41619_()) continue;
            // Returns after the first match, so only that stack is shrunk per pending entry, by the
            // crafted count; items already in it are kept.
            if (s.m_41763_() && s.m_41773_() != 0) continue;
            ResourceLocation rl = BuiltInRegistries.f_257033_.m_7981_(s.m_41720_());
            String id = rl != null ? rl.toString() : s.m_41720_().toString();
            if (id.equals(itemId)) {
                s.m_41774_(count);
                return true;
            }
        }
        return false;
    }

    private static ServerPlayer findPlayer(UUID id) {
        // Linear scan of online players; returns null when the player is not online.
        for (ServerPlayer p : ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_()) {
            if (p.m_20148_().equals(id)) return p;
        }
        return null;
    }
}
