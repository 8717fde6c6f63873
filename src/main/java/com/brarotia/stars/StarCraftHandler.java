/*
 * Gives newly crafted damageable items a random star tier in two steps. onCraft rolls the tier and
 * queues it under the crafter's UUID. onServerTick then looks in that player's inventory for an
 * unrated, unused stack with the same registry id and writes the tier onto it. The pendingByPlayer
 * queue is the only state the two handlers share. An entry leaves it once it is applied, after
 * MAX_ATTEMPTS ticks without a match, or when its player is no longer in the server's player list.
 */
package com.brarotia.stars;

import com.brarotia.Brarotia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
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
 * Quand un joueur craft un outil endommageable, attend que l'ItemStack
 * apparaisse dans l'inventaire avant de lui assigner un palier.
 */
@Mod.EventBusSubscriber(modid = "brarotia")
public class StarCraftHandler {

    private static final Random RNG = new Random();

    /**
     * Holds a tier rolled at craft time until a matching stack turns up; attempts counts the
     * server ticks on which no match was found.
     */
    private static class PendingCraft {
        final String itemId;
        final StarTier tier;
        int attempts = 0;

        PendingCraft(String itemId, StarTier tier) {
            this.itemId = itemId;
            this.tier = tier;
        }
    }

    /**
     * The count is checked after it is incremented, so an item that never appears is looked for on
     * exactly 20 ticks before the entry is dropped with a warning.
     */
    private static final int MAX_ATTEMPTS = 20; // 20 ticks (1 seconde)

    /**
     * Keyed by player UUID. Lists are created on demand and each key is removed as soon as its
     * list empties, so an empty map means nothing is pending.
     */
    private static final Map<UUID, List<PendingCraft>> pendingByPlayer = new HashMap<>();

    @SubscribeEvent
    public static void onCraft(PlayerEvent.ItemCraftedEvent event) {
        ItemStack stack = event.getCrafting();
        if (!stack.m_41763_()) return;
        // A stack that already carries a tier keeps it, so crafting never rerolls it.
        if (StarRatingSystem.hasTier(stack)) return;

        Player player = event.getEntity();
        if (!(player instanceof ServerPlayer)) return;

        ResourceLocation rl = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        // Falls back to the item's toString when the registry gives null; tryApply builds ids the
        // same way, so both sides compare like with like.
        String itemId = rl != null ? rl.toString() : stack.m_41720_().toString();
        StarTier tier = StarTier.rollRandom(RNG);

        pendingByPlayer.computeIfAbsent(player.m_20148_(), k -> new ArrayList<>())
            .add(new PendingCraft(itemId, tier));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (pendingByPlayer.isEmpty()) return;

        Iterator<Map.Entry<UUID, List<PendingCraft>>> playerIt = pendingByPlayer.entrySet().iterator();
        while (playerIt.hasNext()) {
            Map.Entry<UUID, List<PendingCraft>> entry = playerIt.next();
            UUID uuid = entry.getKey();
            List<PendingCraft> pending = entry.getValue();

            ServerPlayer player = findPlayer(uuid);
            if (player == null) {
                // A player who can't be found loses the whole queue, and nothing is logged.
                playerIt.remove();
                continue;
            }

            NonNullList<ItemStack> items = player.m_150109_().f_35974_;
            boolean anyApplied = false;

            Iterator<PendingCraft> craftIt = pending.iterator();
            while (craftIt.hasNext()) {
                PendingCraft pc = craftIt.next();
                if (tryApply(items, pc)) {
                    anyApplied = true;
                    craftIt.remove();
                } else {
                    pc.attempts++;
                    if (pc.attempts >= MAX_ATTEMPTS) {
                        Brarotia.LOGGER.warn("[Stars] Abandon apres {} tentatives pour {}", MAX_ATTEMPTS, pc.itemId);
                        craftIt.remove();
                    }
                }
            }

            // The follow-up calls on the inventory and on both menus run only when a tier was
            // written, and at most once per player per tick.
            if (anyApplied) {
                player.m_150109_().m_6596_();
                player.f_36095_.m_182423_();
                player.f_36096_.m_182423_();
            }

            if (pending.isEmpty()) playerIt.remove();
        }
    }

    /** Cherche dans l'inventaire un outil du bon type sans palier et lui assigne le palier pré-rollé. */
    private static boolean tryApply(NonNullList<ItemStack> items, PendingCraft pc) {
        for (int i = 0; i < items.size(); i++) {
            ItemStack s = items.get(i);
            if (s.m_41619_() || !s.m_41763_()) continue;
            if (StarRatingSystem.hasTier(s)) continue;
            // Skips stacks whose damage value is non-zero, so a worn copy of the same item is
            // never picked.
            if (s.m_41773_() != 0) continue; // outil utilisé — pas un outil crafté
            ResourceLocation rl = BuiltInRegistries.f_257033_.m_7981_(s.m_41720_());
            String id = rl != null ? rl.toString() : s.m_41720_().toString();
            // The first matching slot wins: with several unused, unrated copies of the item, the
            // earliest one in the list gets the tier, which need not be the stack that was
            // crafted.
            if (id.equals(pc.itemId)) {
                StarRatingSystem.setTier(s, pc.tier);
                return true;
            }
        }
        return false;
    }

    private static ServerPlayer findPlayer(UUID id) {
        for (ServerPlayer p : ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_()) {
            if (p.m_20148_().equals(id)) return p;
        }
        return null;
    }
}
