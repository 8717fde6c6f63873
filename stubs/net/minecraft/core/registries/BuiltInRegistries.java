// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.core.registries;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;
import standin.HostRegistry;

public final class BuiltInRegistries {
    /**
     * Same object as ForgeRegistries.ITEMS, unlike Minecraft.
     */
    public static final HostRegistry<Item> f_257033_ = ForgeRegistries.ITEMS;
    public static final HostRegistry<Block> f_256975_ = ForgeRegistries.BLOCKS;

    private BuiltInRegistries() {}
}
