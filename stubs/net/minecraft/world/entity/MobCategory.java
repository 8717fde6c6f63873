// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.entity;

public enum MobCategory {
    /**
     * Minecraft also has AMBIENT.
     */
    MONSTER, CREATURE, AXOLOTLS, UNDERGROUND_WATER_CREATURE, WATER_CREATURE, WATER_AMBIENT, MISC
}
