// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.tags;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The block tags the mod names, holding the vanilla members among the stand-in's blocks. */
public final class BlockTags {
    public static final TagKey<Block> f_13043_ = tag("gold_ores", "gold_ore", "deepslate_gold_ore", "nether_gold_ore");
    public static final TagKey<Block> f_144258_ = tag("iron_ores", "iron_ore", "deepslate_iron_ore");
    public static final TagKey<Block> f_144259_ = tag("diamond_ores", "diamond_ore", "deepslate_diamond_ore");
    public static final TagKey<Block> f_144260_ = tag("redstone_ores", "redstone_ore", "deepslate_redstone_ore");
    public static final TagKey<Block> f_144261_ = tag("lapis_ores", "lapis_ore", "deepslate_lapis_ore");
    public static final TagKey<Block> f_144262_ = tag("coal_ores", "coal_ore", "deepslate_coal_ore");
    public static final TagKey<Block> f_144263_ = tag("emerald_ores", "emerald_ore", "deepslate_emerald_ore");
    public static final TagKey<Block> f_144264_ = tag("copper_ores", "copper_ore", "deepslate_copper_ore");
    /**
     * Only a handful of blocks; Minecraft's axe tag covers all logs, planks and many other wooden
     * blocks.
     */
    public static final TagKey<Block> f_144280_ = tag("mineable/axe", "oak_log", "oak_planks", "chest", "crafting_table", "pumpkin", "melon");
    /**
     * Empty here; Minecraft's hoe tag lists leaves, hay blocks and more.
     */
    public static final TagKey<Block> f_144281_ = tag("mineable/hoe");
    public static final TagKey<Block> f_144282_ = tag("mineable/pickaxe", "stone", "deepslate", "cobblestone", "obsidian",
            "coal_ore", "deepslate_coal_ore", "iron_ore", "deepslate_iron_ore", "copper_ore", "deepslate_copper_ore",
            "gold_ore", "deepslate_gold_ore", "nether_gold_ore", "redstone_ore", "deepslate_redstone_ore",
            "emerald_ore", "deepslate_emerald_ore", "lapis_ore", "deepslate_lapis_ore", "diamond_ore", "deepslate_diamond_ore",
            "lantern", "soul_lantern", "spawner");
    public static final TagKey<Block> f_144283_ = tag("mineable/shovel", "dirt", "grass_block", "sand", "gravel", "farmland");
    /**
     * Only obsidian; Minecraft's tag also holds crying obsidian, ancient debris, netherite blocks
     * and respawn anchors.
     */
    public static final TagKey<Block> f_144284_ = tag("needs_diamond_tool", "obsidian");
    public static final TagKey<Block> f_144285_ = tag("needs_iron_tool", "diamond_ore", "deepslate_diamond_ore", "emerald_ore",
            "deepslate_emerald_ore", "gold_ore", "deepslate_gold_ore", "redstone_ore", "deepslate_redstone_ore");
    public static final TagKey<Block> f_144286_ = tag("needs_stone_tool", "iron_ore", "deepslate_iron_ore", "lapis_ore",
            "deepslate_lapis_ore", "copper_ore", "deepslate_copper_ore");

    private BlockTags() {}

    private static TagKey<Block> tag(String name, String... blocks) {
        return new TagKey<>(new ResourceLocation("minecraft", name), () -> {
            Set<Block> set = new HashSet<>();
            for (String id : blocks) set.add(Blocks.byId(id));
            return set;
        });
    }
}
