/*
 * Defines the Rappel enchantment, limited by a custom category to the two death-key items, and
 * queues it in a deferred register that register hands to a mod event bus.
 * DeathKeyItem.hasTeleportPower reads RAPPEL's level on a stack.
 */
package com.brarotia.death;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEnchantments {

    public static final DeferredRegister<Enchantment> ENCHANTMENTS =
            DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "brarotia");

    /**
     * Enchantment category that covers both death-key variants.
     */
    public static final EnchantmentCategory DEATH_KEY_CATEGORY = EnchantmentCategory.create(
        "brarotia_death_key",
        item -> item == ModKeyItems.DEATH_KEY.get()
             || item == ModKeyItems.DEATH_KEY_ENCHANTED.get()
    );

    /** Rappel — gives a death key its teleport power. */
    public static final RegistryObject<Enchantment> RAPPEL =
            ENCHANTMENTS.register("rappel", () ->
                    new RappelEnchantment(
                            Enchantment.Rarity.RARE,
                            DEATH_KEY_CATEGORY,
                            new EquipmentSlot[]{EquipmentSlot.MAINHAND}
                    )
            );

    /**
     * The category's test calls ModKeyItems get() on each check, so it works only after the key
     * items are registered.
     */
    public static void register(IEventBus bus) {
        ENCHANTMENTS.register(bus);
    }
}
