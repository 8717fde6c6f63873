/*
 * Registers the market menu type through a deferred register that register(bus) attaches to an
 * event bus.
 */
package com.brarotia.market;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Type de menu du Marché (brarotia:market). */
public class MarketMenuTypes {

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "brarotia");

    /**
     * The factory ignores the extra data buffer, so the client builds the market menu from the
     * window id and player inventory alone.
     */
    public static final RegistryObject<MenuType<MarketMenu>> MARKET = MENUS.register("market",
            () -> IForgeMenuType.create((windowId, inv, data) -> new MarketMenu(windowId, inv)));

    public static void register(IEventBus bus) {
        MENUS.register(bus);
    }
}
