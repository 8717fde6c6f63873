package com.brarotia.market;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Canal SimpleChannel du Marché (brarotia).
 *
 * Le numéro de protocole doit être identique côté client ET serveur,
 * sinon les paquets sont rejetés à la connexion.
 *
 * Paquets enregistrés (par ordre, ne JAMAIS réordonner sans bump la version) :
 *  0 — MarketBalanceSyncPacket   S→C : met à jour le solde affiché.
 *  1 — MarketSellRequestPacket   C→S : vente des items du slot central.
 *  2 — MarketBuyRequestPacket    C→S : achat d'un item.
 *  3 — MarketBuySpecialPacket    C→S : achat d'une offre spéciale.
 */
public class MarketNetwork {

    /**
     * Both predicates accept only an exact match of this string. Any change to packet ids or wire
     * formats needs a new value.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("brarotia", "market"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version)
    );

    public static void register() {
        // Ids follow registration order from 0, so inserting or moving a registration shifts every
        // later id. Both sides must register in the same order.
        int id = 0;
        // Each packet is registered on both sides even if it only travels one way, because the
        // channel decodes by id.
        CHANNEL.registerMessage(
                id++,
                MarketBalanceSyncPacket.class,
                MarketBalanceSyncPacket::encode,
                MarketBalanceSyncPacket::new,
                MarketBalanceSyncPacket::handle
        );
        CHANNEL.registerMessage(
                id++,
                MarketSellRequestPacket.class,
                MarketSellRequestPacket::encode,
                MarketSellRequestPacket::new,
                MarketSellRequestPacket::handle
        );
        CHANNEL.registerMessage(
                id++,
                MarketBuyRequestPacket.class,
                MarketBuyRequestPacket::encode,
                MarketBuyRequestPacket::new,
                MarketBuyRequestPacket::handle
        );
        CHANNEL.registerMessage(
                id++,
                MarketBuySpecialPacket.class,
                MarketBuySpecialPacket::encode,
                MarketBuySpecialPacket::new,
                MarketBuySpecialPacket::handle
        );
    }
}
