package com.brarotia.market;

/**
 * Cache client-side des données volatiles du Marché, mis à jour par
 * {@link MarketBalanceSyncPacket}.
 *
 * Le solde du joueur est un {@code long}.
 */
public class MarketClientData {

    /** Solde du joueur chargé en mémoire — serveur envoie via BalanceSyncPacket. */
    public static long balance = 0L;
}
