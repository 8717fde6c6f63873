// Stand-in for Forge 47: only the members this mod calls.
package net.minecraftforge.network;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class NetworkHooks {
    private static int containerCounter;

    private NetworkHooks() {}

    public static void openScreen(ServerPlayer player, MenuProvider provider) {
        openScreen(player, provider, buf -> {});
    }

    /**
     * The server menu becomes the player's container menu; if the player is the client's, the client
     * builds its own menu from the same extra data through the menu type, and its screen opens.
     */
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        int id = containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        if (menu == null) return;
        // This stub only assigns the menu; Forge also closes the previous menu, initialises this
        // one and posts PlayerContainerEvent.Open.
        player.f_36096_ = menu;
        if (player != standin.Host.clientServerPlayer()) return;
        FriendlyByteBuf buf = new FriendlyByteBuf();
        extraData.accept(buf);
        Minecraft mc = Minecraft.m_91087_();
        AbstractContainerMenu clientMenu = menu.m_6772_().create(id, mc.f_91074_.m_150109_(), buf);
        MenuScreens.open(menu.m_6772_(), clientMenu, provider.m_5446_());
    }
}
