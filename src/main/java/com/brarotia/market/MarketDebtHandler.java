package com.brarotia.market;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Recouvrement automatique des dettes du Marché.
 *
 * Chaque seconde (20 ticks), vérifie les joueurs avec un solde négatif
 * et prélève des items aléatoires de leur inventaire jusqu'à ce que le solde
 * repasse au-dessus de 0.
 *
 * La valeur est créditée au solde selon le prix de vente du Marché au moment
 * du prélèvement.
 *
 * Si un joueur n'a plus rien à vendre (inventaire vide), le solde reste
 * négatif mais le drain s'arrête : le joueur est libre de jouer entre temps.
 */
@Mod.EventBusSubscriber(modid = "brarotia")
public class MarketDebtHandler {

    private static final Random RANDOM = new Random();
    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Counting only the END phase makes each server tick increment the counter once.
        if (event.phase != TickEvent.Phase.END) return;

        tickCounter++;
        // The counter is shared across all players, so everyone in debt is processed on the same
        // tick.
        if (tickCounter % 20 != 0) return; // 1 fois par seconde

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            long balance = MarketData.getBalance(player);
            // Only strictly negative balances are collected. Zero counts as settled.
            if (balance >= 0) continue;

            collectDebt(player);
        }
    }

    /**
     * Prélève des items de l'inventaire du joueur pour couvrir le déficit.
     * Appelé une fois par seconde pour chaque joueur en dette.
     *
     * @param player Le joueur en dette.
     */
    public static void collectDebt(ServerPlayer player) {
        long balance = MarketData.getBalance(player);
        // Re-checked here because collectDebt is public and may be called outside the tick loop.
        if (balance >= 0) return;

        RecipeManager rm = player.m_20194_().m_129894_();
        RegistryAccess ra = player.m_9236_().m_9598_();

        // A snapshot of the occupied slot indices. Entries are removed as slots empty out or turn
        // out unsellable.
        List<Integer> nonEmptySlots = new ArrayList<>();
        Inventory inv = player.m_150109_();

        for (int i = 0; i < inv.m_6643_(); i++) {
            if (!inv.m_8020_(i).m_41619_()) {
                nonEmptySlots.add(i);
            }
        }

        // Prélève des items aléatoires jusqu'à ce que le solde aille >= 0
        int safety = nonEmptySlots.size() * 2; // borne de sécurité
        // Stops when the debt is covered, when no candidates remain, or after twice the snapshot
        // size of picks. Repeated random hits on one slot therefore cannot loop forever.
        while (balance < 0 && !nonEmptySlots.isEmpty() && safety-- > 0) {
            // Index aléatoire dans les slots non vides
            int idx = nonEmptySlots.get(RANDOM.nextInt(nonEmptySlots.size()));
            ItemStack stack = inv.m_8020_(idx);
            // A slot emptied earlier in this pass is removed, and it still costs one safety step.
            if (stack.m_41619_()) {
                nonEmptySlots.remove(Integer.valueOf(idx));
                continue;
            }

            long unit = MarketPriceHelper.sellPrice(stack, rm, ra);
            if (unit == MarketPriceHelper.UNAVAILABLE) {
                // Unsellable items stay in the inventory. Only the slot is dropped from the
                // candidates.
                nonEmptySlots.remove(Integer.valueOf(idx));
                continue;
            }

            // Montant minimum : 1, maximum pour couvrir le déficit
            if (unit <= 0) unit = 1;
            long needed = -balance;
            // Takes just enough units to cover the debt, capped by the stack count and never below
            // 1. Integer division rounds down: a debt of 250 at 100 per unit takes 2, which leaves
            // -50 for a later pick.
            int toTake = (int) Math.min(stack.m_41613_(), Math.max(1, needed / unit));
            if (toTake <= 0) toTake = 1;

            long gained = unit * toTake;
            stack.m_41774_(toTake);
            balance += gained;

            if (stack.m_41619_()) {
                nonEmptySlots.remove(Integer.valueOf(idx));
            }
        }

        // Rien n'a été prélevé : pas de message, le drain s'arrête
        if (balance == MarketData.getBalance(player)) return;

        // Met à jour le solde
        MarketData.setBalance(player, balance);

        // Notifie le joueur de son nouveau solde
        player.m_213846_(Component.m_237110_(
                "brarotia.market.debt_seized", balance));
    }
}
