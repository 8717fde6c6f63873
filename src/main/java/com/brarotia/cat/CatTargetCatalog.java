/*
 * Holds a fixed list of target families, each pairing a translation key with the item ids that
 * count as one choice. Nothing is computed here: FAMILIES is built once when the class loads, and
 * its order is the order written below, grouped as ores, wood, surface blocks, then nether and
 * other blocks. The ore entries group stone, deepslate and raw-block ids the same way
 * CatTargetScreen derives families from id names.
 */
package com.brarotia.cat;

import java.util.List;

/**
 * Static authoring list of block "families" the cat can target. A family is an
 * ordered list of item ids that should be treated as one option
 * (e.g. iron_ore, deepslate_iron_ore, raw_iron_block are one Iron entry).
 */
public class CatTargetCatalog {

    /**
     * labelKey is a translation key, not display text. itemIds keeps the written order, so
     * itemIds.get(0) is the first listed variant; for the Iron entry that is minecraft:iron_ore.
     */
    public record Family(String labelKey, List<String> itemIds) {}

    /**
     * List.of makes both the outer list and each id list unmodifiable and rejects null entries, so
     * changing the catalog means editing this literal. There are 34 families: 8 ores, 8 logs, 8
     * surface blocks and 10 nether or other blocks. Each ore family lists two or three ids, and
     * every other family lists exactly one.
     */
    public static final List<Family> FAMILIES = List.of(
        // Ores
        new Family("brarotia.cat.target.coal",    List.of("minecraft:coal_ore", "minecraft:deepslate_coal_ore")),
        new Family("brarotia.cat.target.iron",    List.of("minecraft:iron_ore", "minecraft:deepslate_iron_ore", "minecraft:raw_iron_block")),
        new Family("brarotia.cat.target.copper",  List.of("minecraft:copper_ore", "minecraft:deepslate_copper_ore", "minecraft:raw_copper_block")),
        new Family("brarotia.cat.target.gold",    List.of("minecraft:gold_ore", "minecraft:deepslate_gold_ore", "minecraft:raw_gold_block")),
        new Family("brarotia.cat.target.redstone",List.of("minecraft:redstone_ore", "minecraft:deepslate_redstone_ore")),
        new Family("brarotia.cat.target.lapis",   List.of("minecraft:lapis_ore", "minecraft:deepslate_lapis_ore")),
        new Family("brarotia.cat.target.diamond", List.of("minecraft:diamond_ore", "minecraft:deepslate_diamond_ore")),
        new Family("brarotia.cat.target.emerald", List.of("minecraft:emerald_ore", "minecraft:deepslate_emerald_ore")),

        // Wood
        new Family("brarotia.cat.target.oak_log",      List.of("minecraft:oak_log")),
        new Family("brarotia.cat.target.spruce_log",   List.of("minecraft:spruce_log")),
        new Family("brarotia.cat.target.birch_log",    List.of("minecraft:birch_log")),
        new Family("brarotia.cat.target.jungle_log",   List.of("minecraft:jungle_log")),
        new Family("brarotia.cat.target.acacia_log",   List.of("minecraft:acacia_log")),
        new Family("brarotia.cat.target.dark_oak_log", List.of("minecraft:dark_oak_log")),
        new Family("brarotia.cat.target.mangrove_log", List.of("minecraft:mangrove_log")),
        new Family("brarotia.cat.target.cherry_log",   List.of("minecraft:cherry_log")),

        // Surface / overworld
        new Family("brarotia.cat.target.stone",     List.of("minecraft:stone")),
        new Family("brarotia.cat.target.dirt",      List.of("minecraft:dirt")),
        new Family("brarotia.cat.target.sand",      List.of("minecraft:sand")),
        new Family("brarotia.cat.target.gravel",    List.of("minecraft:gravel")),
        new Family("brarotia.cat.target.clay",      List.of("minecraft:clay")),
        new Family("brarotia.cat.target.pumpkin",   List.of("minecraft:pumpkin")),
        new Family("brarotia.cat.target.melon",     List.of("minecraft:melon")),
        new Family("brarotia.cat.target.hay_block", List.of("minecraft:hay_block")),

        // Nether and others
        new Family("brarotia.cat.target.nether_bricks",     List.of("minecraft:nether_bricks")),
        new Family("brarotia.cat.target.blackstone",        List.of("minecraft:blackstone")),
        new Family("brarotia.cat.target.crying_obsidian",   List.of("minecraft:crying_obsidian")),
        new Family("brarotia.cat.target.amethyst_block",    List.of("minecraft:amethyst_block")),
        new Family("brarotia.cat.target.netherrack",        List.of("minecraft:netherrack")),
        new Family("brarotia.cat.target.magma_block",       List.of("minecraft:magma_block")),
        new Family("brarotia.cat.target.obsidian",          List.of("minecraft:obsidian")),
        new Family("brarotia.cat.target.basalt",            List.of("minecraft:basalt")),
        new Family("brarotia.cat.target.amethyst_cluster",  List.of("minecraft:amethyst_cluster")),
        new Family("brarotia.cat.target.nether_wart_block", List.of("minecraft:nether_wart_block"))
    );
}
