package com.brarotia.core;

import net.minecraft.server.level.ServerPlayer;

/**
 * Droits d'administration du mod : même seuil que les autres commandes d'admin
 * ({@code requires(s -> s.m_6761_(2))}), soit un niveau de permission de 2 ou plus.
 */
public final class AdminUtils {
    private AdminUtils() {}

    public static boolean isAdmin(ServerPlayer player) {
        // Changing this level changes every isAdmin check at once: /hub and the Maudit and
        // mob-settings requests.
        return player.m_20310_(2);
    }
}
