/*
 * Registers the cat menu type under the brarotia namespace through a deferred register that
 * register(bus) attaches to an event bus. The factory rebuilds a CatMenu on the receiving side
 * from the extra data buffer, reading its fields in a fixed order.
 */
package com.brarotia.cat;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Type de menu du chat (brarotia:cat). */
public class CatMenuTypes {

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "brarotia");

    // Lit les donnees dans l'ordre ecrit par CatInteractionHandler : id d'entite, mode, niveau.
    public static final RegistryObject<MenuType<CatMenu>> CAT = MENUS.register("cat",
            () -> IForgeMenuType.create((windowId, inv, data) -> new CatMenu(windowId, inv,
                    data.readInt(), data.m_130066_(CatBehaviorMode.class), data.readInt())));

    /**
     * Attaches MENUS to the given bus, so the cat type is registered when that bus runs
     * registration.
     */
    public static void register(IEventBus bus) {
        MENUS.register(bus);
    }
}
