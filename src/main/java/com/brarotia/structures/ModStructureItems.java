/*
 * Declares the mod's item registry under the brarotia namespace, with one entry, house_plan, built
 * by HousePlanItem's constructor.
 */
package com.brarotia.structures;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModStructureItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "brarotia");

    public static final RegistryObject<Item> HOUSE_PLAN =
            ITEMS.register("house_plan", HousePlanItem::new);

    /**
     * HOUSE_PLAN.get() depends on this having been called, so that the deferred entries are
     * attached to the bus.
     */
    public static void register(IEventBus bus) { ITEMS.register(bus); }
}
