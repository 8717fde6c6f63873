/*
 * Queues the death chest block and its block item in two deferred registers; neither exists until
 * register attaches both to a mod event bus, after which DeathInventoryGuard places DEATH_CHEST on
 * death.
 */
package com.brarotia.death;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers the death chest block and its block item under the "brarotia" namespace.
 */
public class ModDeathBlocks {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "brarotia");

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "brarotia");

    public static final RegistryObject<Block> DEATH_CHEST =
            BLOCKS.register("death_chest", DeathChestBlock::new);

    /**
     * The supplier reads DEATH_CHEST.get(), which needs the block registered; keeping that call
     * inside the lambda stops it running at class load.
     */
    public static final RegistryObject<Item> DEATH_CHEST_ITEM =
            ITEMS.register("death_chest", () ->
                    new BlockItem(DEATH_CHEST.get(), new Item.Properties()));

    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
        ITEMS.register(bus);
    }
}
