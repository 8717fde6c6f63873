// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla blocks the mod or the stand-in's items and tags need, each under its real id. */
public class Blocks {
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().m_280170_()));
    private static final Block STONE = register("stone", new Block(Properties.m_284310_().m_60999_().m_60913_(1.5F, 6.0F)));
    private static final Block DEEPSLATE = register("deepslate", new Block(Properties.m_284310_().m_60999_().m_60913_(3.0F, 6.0F)));
    private static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.m_284310_().m_60978_(0.6F)));
    private static final Block DIRT = register("dirt", new Block(Properties.m_284310_().m_60978_(0.5F)));
    private static final Block COBBLESTONE = register("cobblestone", new Block(Properties.m_284310_().m_60999_().m_60913_(2.0F, 6.0F)));
    private static final Block SAND = register("sand", new Block(Properties.m_284310_().m_60978_(0.5F)));
    private static final Block GRAVEL = register("gravel", new Block(Properties.m_284310_().m_60978_(0.6F)));
    private static final Block BEDROCK = register("bedrock", new Block(Properties.m_284310_().m_60913_(-1.0F, 3600000.0F)));
    private static final Block WATER = register("water", new LiquidBlock(Fluids.f_76193_, Properties.m_284310_().m_280170_().m_60978_(100.0F)));
    private static final Block LAVA = register("lava", new LiquidBlock(Fluids.f_76195_, Properties.m_284310_().m_280170_().m_60978_(100.0F)));
    private static final Block OAK_LOG = register("oak_log", new Block(Properties.m_284310_().m_60978_(2.0F)));
    private static final Block OAK_PLANKS = register("oak_planks", new Block(Properties.m_284310_().m_60913_(2.0F, 3.0F)));
    private static final Block OBSIDIAN = register("obsidian", new Block(Properties.m_284310_().m_60999_().m_60913_(50.0F, 1200.0F)));
    private static final Block COAL_ORE = ore("coal_ore", 3.0F);
    private static final Block DEEPSLATE_COAL_ORE = ore("deepslate_coal_ore", 4.5F);
    private static final Block IRON_ORE = ore("iron_ore", 3.0F);
    private static final Block DEEPSLATE_IRON_ORE = ore("deepslate_iron_ore", 4.5F);
    private static final Block COPPER_ORE = ore("copper_ore", 3.0F);
    private static final Block DEEPSLATE_COPPER_ORE = ore("deepslate_copper_ore", 4.5F);
    private static final Block GOLD_ORE = ore("gold_ore", 3.0F);
    private static final Block DEEPSLATE_GOLD_ORE = ore("deepslate_gold_ore", 4.5F);
    private static final Block NETHER_GOLD_ORE = ore("nether_gold_ore", 3.0F);
    private static final Block REDSTONE_ORE = ore("redstone_ore", 3.0F);
    private static final Block DEEPSLATE_REDSTONE_ORE = ore("deepslate_redstone_ore", 4.5F);
    private static final Block EMERALD_ORE = ore("emerald_ore", 3.0F);
    private static final Block DEEPSLATE_EMERALD_ORE = ore("deepslate_emerald_ore", 4.5F);
    private static final Block LAPIS_ORE = ore("lapis_ore", 3.0F);
    private static final Block DEEPSLATE_LAPIS_ORE = ore("deepslate_lapis_ore", 4.5F);
    private static final Block DIAMOND_ORE = ore("diamond_ore", 3.0F);
    private static final Block DEEPSLATE_DIAMOND_ORE = ore("deepslate_diamond_ore", 4.5F);
    private static final Block TORCH = register("torch", new Block(Properties.m_284310_().m_60966_()));
    private static final Block SOUL_TORCH = register("soul_torch", new Block(Properties.m_284310_().m_60966_()));
    private static final Block LANTERN = register("lantern", new Block(Properties.m_284310_().m_60999_().m_60978_(3.5F)));
    private static final Block SOUL_LANTERN = register("soul_lantern", new Block(Properties.m_284310_().m_60999_().m_60978_(3.5F)));
    private static final Block CHEST = register("chest", new Block(Properties.m_284310_().m_60978_(2.5F)));
    private static final Block CRAFTING_TABLE = register("crafting_table", new Block(Properties.m_284310_().m_60978_(2.5F)));
    private static final Block FARMLAND = register("farmland", new Block(Properties.m_284310_().m_60978_(0.6F)));
    private static final Block WHEAT = register("wheat", new CropBlock(Properties.m_284310_().m_60966_()));
    /**
     * Minecraft registers carrots and potatoes as their own CropBlock subclasses; here both are
     * plain CropBlocks that share wheat's age property and its maximum of 7.
     */
    private static final Block CARROTS = register("carrots", new CropBlock(Properties.m_284310_().m_60966_()));
    private static final Block POTATOES = register("potatoes", new CropBlock(Properties.m_284310_().m_60966_()));
    public static final Block f_50133_ = register("pumpkin", new Block(Properties.m_284310_().m_60978_(1.0F)));
    public static final Block f_50186_ = register("melon", new Block(Properties.m_284310_().m_60978_(1.0F)));
    private static final Block SPAWNER = register("spawner", new Block(Properties.m_284310_().m_60999_().m_60978_(5.0F)));
    private static final Block COMMAND_BLOCK = unbreakable("command_block");
    private static final Block REPEATING_COMMAND_BLOCK = unbreakable("repeating_command_block");
    private static final Block CHAIN_COMMAND_BLOCK = unbreakable("chain_command_block");
    private static final Block BARRIER = unbreakable("barrier");
    private static final Block STRUCTURE_BLOCK = unbreakable("structure_block");
    private static final Block STRUCTURE_VOID = register("structure_void", new Block(Properties.m_284310_().m_280170_().m_60966_()));
    private static final Block JIGSAW = unbreakable("jigsaw");
    private static final Block LIGHT = register("light", new Block(Properties.m_284310_().m_280170_().m_60913_(-1.0F, 3600000.8F)));
    private static final Block REINFORCED_DEEPSLATE = register("reinforced_deepslate", new Block(Properties.m_284310_().m_60913_(55.0F, 1200.0F)));

    /** Host-side: one of the stand-in's vanilla blocks by its path ("stone"). */
    public static Block byId(String path) {
        // Minecraft's Blocks has no lookup by path; this one throws IllegalArgumentException when
        // the registry answers null.
        Block b = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", path));
        if (b == null) throw new IllegalArgumentException("No stand-in block minecraft:" + path);
        return b;
    }

    private static Block ore(String id, float strength) {
        return register(id, new Block(Properties.m_284310_().m_60999_().m_60913_(strength, 3.0F)));
    }

    private static Block unbreakable(String id) {
        return register(id, new Block(Properties.m_284310_().m_60913_(-1.0F, 3600000.0F)));
    }

    private static Block register(String id, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", id), block);
        return block;
    }
}
