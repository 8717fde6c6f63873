// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla items the mod names (SRG fields) and a few more it works with (by id only), each under its real id. */
public class Items {
    public static final Item f_41852_ = register("air", air());
    private static final Item STONE = register("stone", block("stone", new Item.Properties()));
    private static final Item DEEPSLATE = register("deepslate", block("deepslate", new Item.Properties()));
    private static final Item GRASS_BLOCK = register("grass_block", block("grass_block", new Item.Properties()));
    private static final Item DIRT = register("dirt", block("dirt", new Item.Properties()));
    private static final Item COBBLESTONE = register("cobblestone", block("cobblestone", new Item.Properties()));
    private static final Item SAND = register("sand", block("sand", new Item.Properties()));
    private static final Item GRAVEL = register("gravel", block("gravel", new Item.Properties()));
    public static final Item f_41829_ = register("bedrock", block("bedrock", new Item.Properties()));
    private static final Item OAK_LOG = register("oak_log", block("oak_log", new Item.Properties()));
    private static final Item OAK_PLANKS = register("oak_planks", block("oak_planks", new Item.Properties()));
    private static final Item OBSIDIAN = register("obsidian", block("obsidian", new Item.Properties()));
    private static final Item COAL_ORE = register("coal_ore", block("coal_ore", new Item.Properties()));
    private static final Item DEEPSLATE_COAL_ORE = register("deepslate_coal_ore", block("deepslate_coal_ore", new Item.Properties()));
    private static final Item IRON_ORE = register("iron_ore", block("iron_ore", new Item.Properties()));
    private static final Item DEEPSLATE_IRON_ORE = register("deepslate_iron_ore", block("deepslate_iron_ore", new Item.Properties()));
    private static final Item COPPER_ORE = register("copper_ore", block("copper_ore", new Item.Properties()));
    private static final Item DEEPSLATE_COPPER_ORE = register("deepslate_copper_ore", block("deepslate_copper_ore", new Item.Properties()));
    private static final Item GOLD_ORE = register("gold_ore", block("gold_ore", new Item.Properties()));
    private static final Item DEEPSLATE_GOLD_ORE = register("deepslate_gold_ore", block("deepslate_gold_ore", new Item.Properties()));
    private static final Item NETHER_GOLD_ORE = register("nether_gold_ore", block("nether_gold_ore", new Item.Properties()));
    private static final Item REDSTONE_ORE = register("redstone_ore", block("redstone_ore", new Item.Properties()));
    private static final Item DEEPSLATE_REDSTONE_ORE = register("deepslate_redstone_ore", block("deepslate_redstone_ore", new Item.Properties()));
    private static final Item EMERALD_ORE = register("emerald_ore", block("emerald_ore", new Item.Properties()));
    private static final Item DEEPSLATE_EMERALD_ORE = register("deepslate_emerald_ore", block("deepslate_emerald_ore", new Item.Properties()));
    private static final Item LAPIS_ORE = register("lapis_ore", block("lapis_ore", new Item.Properties()));
    private static final Item DEEPSLATE_LAPIS_ORE = register("deepslate_lapis_ore", block("deepslate_lapis_ore", new Item.Properties()));
    private static final Item DIAMOND_ORE = register("diamond_ore", block("diamond_ore", new Item.Properties()));
    private static final Item DEEPSLATE_DIAMOND_ORE = register("deepslate_diamond_ore", block("deepslate_diamond_ore", new Item.Properties()));
    /**
     * The torch and soul torch are plain BlockItems here; Minecraft's also place the wall torch on
     * a side face.
     */
    public static final Item f_42000_ = register("torch", block("torch", new Item.Properties()));
    public static final Item f_42053_ = register("soul_torch", block("soul_torch", new Item.Properties()));
    public static final Item f_42778_ = register("lantern", block("lantern", new Item.Properties()));
    public static final Item f_42779_ = register("soul_lantern", block("soul_lantern", new Item.Properties()));
    private static final Item CHEST = register("chest", block("chest", new Item.Properties()));
    private static final Item CRAFTING_TABLE = register("crafting_table", block("crafting_table", new Item.Properties()));
    private static final Item FARMLAND = register("farmland", block("farmland", new Item.Properties()));
    private static final Item PUMPKIN = register("pumpkin", block("pumpkin", new Item.Properties()));
    private static final Item MELON = register("melon", block("melon", new Item.Properties()));
    public static final Item f_42007_ = register("spawner", block("spawner", new Item.Properties()));
    /**
     * Command, structure and jigsaw blocks are plain BlockItems here, unlike Minecraft's
     * operator-only game master block items, and the epic rarity is ignored by these Properties.
     */
    public static final Item f_42116_ = register("command_block", block("command_block", new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final Item f_42256_ = register("repeating_command_block", block("repeating_command_block", new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final Item f_42257_ = register("chain_command_block", block("chain_command_block", new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final Item f_42127_ = register("barrier", block("barrier", new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final Item f_42352_ = register("structure_block", block("structure_block", new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final Item f_42263_ = register("structure_void", block("structure_void", new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final Item f_42353_ = register("jigsaw", block("jigsaw", new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final Item f_151033_ = register("light", block("light", new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final Item f_220187_ = register("reinforced_deepslate", block("reinforced_deepslate", new Item.Properties()));
    /**
     * Seeds, carrot and potato are BlockItems for the crop, so their description id is the crop
     * block's; Minecraft's item-name block items keep the item's own id.
     */
    private static final Item WHEAT_SEEDS = register("wheat_seeds", block("wheat", new Item.Properties()));
    private static final Item CARROT = register("carrot", block("carrots", new Item.Properties().m_41489_(food(3, 0.6F))));
    private static final Item POTATO = register("potato", block("potatoes", new Item.Properties().m_41489_(food(1, 0.3F))));
    private static final Item WHEAT = register("wheat", new Item(new Item.Properties()));
    public static final Item f_42415_ = register("diamond", new Item(new Item.Properties()));
    private static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
    private static final Item GOLD_INGOT = register("gold_ingot", new Item(new Item.Properties()));
    private static final Item NETHERITE_INGOT = register("netherite_ingot", new Item(new Item.Properties()));
    private static final Item COAL = register("coal", new Item(new Item.Properties()));
    private static final Item EMERALD = register("emerald", new Item(new Item.Properties()));
    private static final Item STICK = register("stick", new Item(new Item.Properties()));
    private static final Item STRING = register("string", new Item(new Item.Properties()));
    private static final Item ARROW = register("arrow", new Item(new Item.Properties()));
    private static final Item APPLE = register("apple", new Item(new Item.Properties().m_41489_(food(4, 0.3F))));
    private static final Item BREAD = register("bread", new Item(new Item.Properties().m_41489_(food(5, 0.6F))));
    public static final Item f_42677_ = register("golden_carrot", new Item(new Item.Properties().m_41489_(food(6, 1.2F))));
    public static final Item f_42526_ = register("cod", new Item(new Item.Properties().m_41489_(food(2, 0.1F))));
    public static final Item f_42527_ = register("salmon", new Item(new Item.Properties().m_41489_(food(2, 0.1F))));
    public static final Item f_42528_ = register("tropical_fish", new Item(new Item.Properties().m_41489_(food(1, 0.1F))));
    /**
     * Food here carries no effects, unlike Minecraft, where pufferfish adds poison, hunger and
     * nausea.
     */
    public static final Item f_42529_ = register("pufferfish", new Item(new Item.Properties().m_41489_(food(1, 0.1F))));
    /**
     * The minecart, knowledge book and debug stick are plain Items, without the placing,
     * recipe-unlocking and block-editing behaviour of Minecraft's own classes.
     */
    public static final Item f_42657_ = register("command_block_minecart", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42750_ = register("knowledge_book", new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));
    public static final Item f_42751_ = register("debug_stick", new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));
    public static final Item f_42420_ = register("wooden_sword", new SwordItem(Tiers.WOOD, 3, -2.4F, new Item.Properties()));
    private static final Item WOODEN_SHOVEL = register("wooden_shovel", new ShovelItem(Tiers.WOOD, 1.5F, -3.0F, new Item.Properties()));
    private static final Item WOODEN_PICKAXE = register("wooden_pickaxe", new PickaxeItem(Tiers.WOOD, 1, -2.8F, new Item.Properties()));
    private static final Item WOODEN_AXE = register("wooden_axe", new AxeItem(Tiers.WOOD, 6.0F, -3.2F, new Item.Properties()));
    private static final Item WOODEN_HOE = register("wooden_hoe", new HoeItem(Tiers.WOOD, 0, -3.0F, new Item.Properties()));
    public static final Item f_42425_ = register("stone_sword", new SwordItem(Tiers.STONE, 3, -2.4F, new Item.Properties()));
    private static final Item STONE_SHOVEL = register("stone_shovel", new ShovelItem(Tiers.STONE, 1.5F, -3.0F, new Item.Properties()));
    private static final Item STONE_PICKAXE = register("stone_pickaxe", new PickaxeItem(Tiers.STONE, 1, -2.8F, new Item.Properties()));
    public static final Item f_42428_ = register("stone_axe", new AxeItem(Tiers.STONE, 7.0F, -3.2F, new Item.Properties()));
    private static final Item STONE_HOE = register("stone_hoe", new HoeItem(Tiers.STONE, -1, -2.0F, new Item.Properties()));
    public static final Item f_42430_ = register("golden_sword", new SwordItem(Tiers.GOLD, 3, -2.4F, new Item.Properties()));
    private static final Item GOLDEN_SHOVEL = register("golden_shovel", new ShovelItem(Tiers.GOLD, 1.5F, -3.0F, new Item.Properties()));
    private static final Item GOLDEN_PICKAXE = register("golden_pickaxe", new PickaxeItem(Tiers.GOLD, 1, -2.8F, new Item.Properties()));
    public static final Item f_42433_ = register("golden_axe", new AxeItem(Tiers.GOLD, 6.0F, -3.0F, new Item.Properties()));
    private static final Item GOLDEN_HOE = register("golden_hoe", new HoeItem(Tiers.GOLD, 0, -3.0F, new Item.Properties()));
    public static final Item f_42383_ = register("iron_sword", new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties()));
    private static final Item IRON_SHOVEL = register("iron_shovel", new ShovelItem(Tiers.IRON, 1.5F, -3.0F, new Item.Properties()));
    private static final Item IRON_PICKAXE = register("iron_pickaxe", new PickaxeItem(Tiers.IRON, 1, -2.8F, new Item.Properties()));
    public static final Item f_42386_ = register("iron_axe", new AxeItem(Tiers.IRON, 6.0F, -3.1F, new Item.Properties()));
    private static final Item IRON_HOE = register("iron_hoe", new HoeItem(Tiers.IRON, -2, -1.0F, new Item.Properties()));
    public static final Item f_42388_ = register("diamond_sword", new SwordItem(Tiers.DIAMOND, 3, -2.4F, new Item.Properties()));
    private static final Item DIAMOND_SHOVEL = register("diamond_shovel", new ShovelItem(Tiers.DIAMOND, 1.5F, -3.0F, new Item.Properties()));
    private static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", new PickaxeItem(Tiers.DIAMOND, 1, -2.8F, new Item.Properties()));
    public static final Item f_42391_ = register("diamond_axe", new AxeItem(Tiers.DIAMOND, 5.0F, -3.0F, new Item.Properties()));
    private static final Item DIAMOND_HOE = register("diamond_hoe", new HoeItem(Tiers.DIAMOND, -3, 0.0F, new Item.Properties()));
    public static final Item f_42393_ = register("netherite_sword", new SwordItem(Tiers.NETHERITE, 3, -2.4F, new Item.Properties().m_41486_()));
    private static final Item NETHERITE_SHOVEL = register("netherite_shovel", new ShovelItem(Tiers.NETHERITE, 1.5F, -3.0F, new Item.Properties().m_41486_()));
    private static final Item NETHERITE_PICKAXE = register("netherite_pickaxe", new PickaxeItem(Tiers.NETHERITE, 1, -2.8F, new Item.Properties().m_41486_()));
    public static final Item f_42396_ = register("netherite_axe", new AxeItem(Tiers.NETHERITE, 5.0F, -3.0F, new Item.Properties().m_41486_()));
    private static final Item NETHERITE_HOE = register("netherite_hoe", new HoeItem(Tiers.NETHERITE, -4, 0.0F, new Item.Properties().m_41486_()));
    public static final Item f_42407_ = register("leather_helmet", new ArmorItem(ArmorMaterials.LEATHER, ArmorItem.Type.HELMET, new Item.Properties()));
    public static final Item f_42408_ = register("leather_chestplate", new ArmorItem(ArmorMaterials.LEATHER, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final Item f_42462_ = register("leather_leggings", new ArmorItem(ArmorMaterials.LEATHER, ArmorItem.Type.LEGGINGS, new Item.Properties()));
    public static final Item f_42463_ = register("leather_boots", new ArmorItem(ArmorMaterials.LEATHER, ArmorItem.Type.BOOTS, new Item.Properties()));
    public static final Item f_42464_ = register("chainmail_helmet", new ArmorItem(ArmorMaterials.CHAIN, ArmorItem.Type.HELMET, new Item.Properties()));
    public static final Item f_42465_ = register("chainmail_chestplate", new ArmorItem(ArmorMaterials.CHAIN, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final Item f_42466_ = register("chainmail_leggings", new ArmorItem(ArmorMaterials.CHAIN, ArmorItem.Type.LEGGINGS, new Item.Properties()));
    public static final Item f_42467_ = register("chainmail_boots", new ArmorItem(ArmorMaterials.CHAIN, ArmorItem.Type.BOOTS, new Item.Properties()));
    public static final Item f_42468_ = register("iron_helmet", new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.HELMET, new Item.Properties()));
    public static final Item f_42469_ = register("iron_chestplate", new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final Item f_42470_ = register("iron_leggings", new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.LEGGINGS, new Item.Properties()));
    public static final Item f_42471_ = register("iron_boots", new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.BOOTS, new Item.Properties()));
    public static final Item f_42472_ = register("diamond_helmet", new ArmorItem(ArmorMaterials.DIAMOND, ArmorItem.Type.HELMET, new Item.Properties()));
    public static final Item f_42473_ = register("diamond_chestplate", new ArmorItem(ArmorMaterials.DIAMOND, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final Item f_42474_ = register("diamond_leggings", new ArmorItem(ArmorMaterials.DIAMOND, ArmorItem.Type.LEGGINGS, new Item.Properties()));
    public static final Item f_42475_ = register("diamond_boots", new ArmorItem(ArmorMaterials.DIAMOND, ArmorItem.Type.BOOTS, new Item.Properties()));
    public static final Item f_42476_ = register("golden_helmet", new ArmorItem(ArmorMaterials.GOLD, ArmorItem.Type.HELMET, new Item.Properties()));
    public static final Item f_42477_ = register("golden_chestplate", new ArmorItem(ArmorMaterials.GOLD, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final Item f_42478_ = register("golden_leggings", new ArmorItem(ArmorMaterials.GOLD, ArmorItem.Type.LEGGINGS, new Item.Properties()));
    public static final Item f_42479_ = register("golden_boots", new ArmorItem(ArmorMaterials.GOLD, ArmorItem.Type.BOOTS, new Item.Properties()));
    public static final Item f_42480_ = register("netherite_helmet", new ArmorItem(ArmorMaterials.NETHERITE, ArmorItem.Type.HELMET, new Item.Properties().m_41486_()));
    public static final Item f_42481_ = register("netherite_chestplate", new ArmorItem(ArmorMaterials.NETHERITE, ArmorItem.Type.CHESTPLATE, new Item.Properties().m_41486_()));
    public static final Item f_42482_ = register("netherite_leggings", new ArmorItem(ArmorMaterials.NETHERITE, ArmorItem.Type.LEGGINGS, new Item.Properties().m_41486_()));
    public static final Item f_42483_ = register("netherite_boots", new ArmorItem(ArmorMaterials.NETHERITE, ArmorItem.Type.BOOTS, new Item.Properties().m_41486_()));
    public static final Item f_42354_ = register("turtle_helmet", new ArmorItem(ArmorMaterials.TURTLE, ArmorItem.Type.HELMET, new Item.Properties()));
    public static final Item f_42411_ = register("bow", new BowItem(new Item.Properties().m_41503_(384)));
    public static final Item f_42717_ = register("crossbow", new CrossbowItem(new Item.Properties().m_41503_(465)));
    /**
     * The trident is a plain Item with its durability, unlike Minecraft's TridentItem, which can
     * be thrown.
     */
    public static final Item f_42713_ = register("trident", new Item(new Item.Properties().m_41503_(250)));
    private static final Item FISHING_ROD = register("fishing_rod", new FishingRodItem(new Item.Properties().m_41503_(64)));
    private static final Item SHEARS = register("shears", new ShearsItem(new Item.Properties().m_41503_(238)));
    /**
     * A plain Item here; Minecraft's ElytraItem equips to the chest and allows gliding.
     */
    public static final Item f_42741_ = register("elytra", new Item(new Item.Properties().m_41503_(432).m_41497_(Rarity.UNCOMMON)));

    private static Item air() {
        Item air = new Item(new Item.Properties());
        // Air is a plain Item here, where Minecraft uses AirItem.
        Item.f_41373_.put(Blocks.f_50016_, air);
        return air;
    }

    private static Item block(String blockId, Item.Properties props) {
        return new BlockItem(Blocks.byId(blockId), props);
    }

    private static FoodProperties food(int nutrition, float saturation) {
        return new FoodProperties.Builder().m_38760_(nutrition).m_38758_(saturation).m_38767_();
    }

    private static Item register(String id, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", id), item);
        return item;
    }
}
