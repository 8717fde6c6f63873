package com.brarotia.market;

import net.minecraft.server.level.ServerPlayer;

/**
 * Accès au solde de monnaie du Marché.
 *
 * La monnaie est stockée dans le {@link ServerPlayer#getPersistentData()} (PersistentData).
 *
 * On stocke un {@code long} (vs int) pour supporter les grosses valeurs.
 */
public class MarketData {

    /** Clé NBT utilisée pour stocker le solde (long) dans PersistentData. */
    private static final String TAG_KEY = "brarotia_market_coins";

    /** @return le solde du joueur (en unités de monnaie du serveur). 0 par défaut. */
    public static long getBalance(ServerPlayer player) {
        return player.getPersistentData().m_128454_(TAG_KEY);
    }

    /** Définit le solde du joueur. Toujours appeler {@link #addBalance} si possible. */
    public static void setBalance(ServerPlayer player, long value) {
        // Stores the value as given, with no clamping. Negative values are kept, and they are what
        // MarketDebtHandler acts on.
        player.getPersistentData().m_128356_(TAG_KEY, value);
    }

    /** Ajoute (ou soustrait si négatif) {@code delta} au solde courant, borné aux limites d'un long. */
    public static void addBalance(ServerPlayer player, long delta) {
        long balance;
        try {
            // Saturating add: on overflow the result pins to Long.MAX_VALUE or Long.MIN_VALUE by
            // the sign of delta. For example, MAX_VALUE - 5 plus 10 stays MAX_VALUE.
            balance = Math.addExact(getBalance(player), delta);
        } catch (ArithmeticException e) {
            balance = delta > 0 ? Long.MAX_VALUE : Long.MIN_VALUE;
        }
        setBalance(player, balance);
    }
}
