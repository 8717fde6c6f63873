/*
 * Declares the six wing items on a Forge deferred item register in the "brarotia" namespace;
 * register must be given the event bus during setup, after which each field's handle resolves to
 * its item.
 */
package com.brarotia.wings;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModWingsItems {
    /**
     * The "brarotia" namespace must match the one the wing models use to locate their resources.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "brarotia");

    /**
     * Each name becomes the item id brarotia:name; the constructor reference is only a supplier
     * and runs when the register fires, not when this class loads.
     */
    public static final RegistryObject<Item> DD_WINGS_INIDLE = ITEMS.register("dd_wings_inidle", DDWingsInIdleItem::new);
    public static final RegistryObject<Item> DD_WINGS_OUT = ITEMS.register("dd_wings_out", DDWingsOutItem::new);
    public static final RegistryObject<Item> DD_WINGS_IDLE = ITEMS.register("dd_wings_idle", DDWingsIdleItem::new);
    public static final RegistryObject<Item> DD_WINGS_IN1 = ITEMS.register("dd_wings_in1", DDWingsIn1Item::new);
    public static final RegistryObject<Item> DD_WINGS_HOVER_IDLE = ITEMS.register("dd_wings_hover_idle", DDWingsHoverIdleItem::new);
    public static final RegistryObject<Item> DD_WINGS_FLY = ITEMS.register("dd_wings_fly", DDWingsFlyItem::new);
    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }
}
