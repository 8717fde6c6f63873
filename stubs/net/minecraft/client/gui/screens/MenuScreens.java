// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> FACTORIES = new HashMap<>();

    /** register */
    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
        if (FACTORIES.put(type, factory) != null) throw new IllegalStateException("Duplicate registration for " + type);
    }

    /** Host: builds the screen registered for the menu's type (null when none), with the client player's inventory. */
    @SuppressWarnings("unchecked")
    public static <M extends AbstractContainerMenu> Screen create(MenuType<?> type, M menu, Component title) {
        ScreenConstructor<M, ?> factory = (ScreenConstructor<M, ?>) FACTORIES.get(type);
        // No warning is logged here; Minecraft logs one for an unregistered menu type.
        if (factory == null) return null;
        Minecraft mc = Minecraft.m_91087_();
        return factory.m_96214_(menu, mc.f_91074_.m_150109_(), title);
    }

    /** Host, as the client does on an open-screen packet: the player's containerMenu becomes the menu and its screen opens. */
    public static Screen open(MenuType<?> type, AbstractContainerMenu menu, Component title) {
        Screen screen = create(type, menu, title);
        if (screen == null) return null;
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91074_.f_36096_ = menu;
        mc.m_91152_(screen);
        return screen;
    }

    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        /** create */
        U m_96214_(T menu, Inventory inventory, Component title);
    }
}
