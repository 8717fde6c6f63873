package com.brarotia.death;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Both key variants stack up to 16 and differ only in the alwaysEnchanted flag.
 */
public class ModKeyItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "brarotia");

    /** Basic death key. Only teleports when enchanted with Rappel. */
    public static final RegistryObject<Item> DEATH_KEY =
            ITEMS.register("death_key",
                    () -> new DeathKeyItem(new Item.Properties().m_41487_(16), false));

    /**
     * Enchanted death key. Always behaves as if Rappel were applied.
     * Has a chance to be given to a player on respawn after death.
     */
    public static final RegistryObject<Item> DEATH_KEY_ENCHANTED =
            ITEMS.register("death_key_enchanted",
                    () -> new DeathKeyItem(new Item.Properties().m_41487_(16), true));

    /**
     * Must be called on the mod event bus. ModEnchantments' category predicate depends on these
     * items being registered.
     */
    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }
}
