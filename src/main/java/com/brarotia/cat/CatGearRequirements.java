/*
 * Decides whether a cat may equip a piece of gear: requiredLevelFor maps the item's armour
 * material, ranged weapon kind or tool tier to a minimum level, relevantSkillLevel picks which of
 * the profile's skill levels the item is judged against, and meetsRequirement compares the two.
 * CatHotbarSlot calls meetsRequirement after each change to its slot and drops the item on the
 * ground when the check fails.
 */
package com.brarotia.cat;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.Tiers;

/**
 * Conditions (soft gate) d'equipement pour une piece d'equipement, en fonction du niveau du chat et
 * du palier associe a la piece (chaque armure a un palier par materiau).
 */
public class CatGearRequirements {

    /** Indique si le niveau de la competence liee a la piece atteint le niveau requis par celle-ci. */
    public static boolean meetsRequirement(CatProfile profile, ItemStack stack) {
        // An empty stack always passes, so clearing a slot never triggers a drop.
        if (stack.m_41619_()) return true;
        // Example: an iron pickaxe needs 3 and is judged against MINING, so a cat with mining
        // level 2 fails while one with 3 passes.
        int required = requiredLevelFor(stack);
        int have = relevantSkillLevel(profile, stack);
        return have >= required;
    }

    /**
     * Checks run in order and the first match wins; axes and shovels share MINING with pickaxes,
     * and any other item falls back to the cat's overall level.
     */
    private static int relevantSkillLevel(CatProfile profile, ItemStack stack) {
        if (stack.m_41720_() instanceof ArmorItem) return profile.skillLevels[CatSkills.DEFENSE];
        if (stack.m_41720_() instanceof BowItem || stack.m_41720_() instanceof CrossbowItem)
            return profile.skillLevels[CatSkills.ARCHERY];
        if (stack.m_41720_() instanceof PickaxeItem) return profile.skillLevels[CatSkills.MINING];
        if (stack.m_41720_() instanceof ShovelItem) return profile.skillLevels[CatSkills.MINING];
        if (stack.m_41720_() instanceof HoeItem) return profile.skillLevels[CatSkills.FARMING];
        if (stack.m_41720_() instanceof AxeItem) return profile.skillLevels[CatSkills.MINING];
        if (stack.m_41720_() instanceof SwordItem) return profile.skillLevels[CatSkills.ATTACK];
        return profile.level;
    }

    /** Niveau minimum requis d'apres le materiau/palier de la piece. */
    public static int requiredLevelFor(ItemStack stack) {
        if (stack.m_41619_()) return 0;

        // Armour is checked first; a material outside the six listed needs no level.
        if (stack.m_41720_() instanceof ArmorItem armor) {
            ArmorMaterial material = armor.m_40401_();
            if (material == ArmorMaterials.LEATHER) return 0;
            if (material == ArmorMaterials.GOLD) return 1;
            if (material == ArmorMaterials.CHAIN) return 2;
            if (material == ArmorMaterials.IRON) return 3;
            if (material == ArmorMaterials.DIAMOND) return 5;
            if (material == ArmorMaterials.NETHERITE) return 8;
            return 0;
        }

        // Bows and crossbows have fixed requirements and are tested before the tier lookup.
        if (stack.m_41720_() instanceof BowItem) return 2;
        if (stack.m_41720_() instanceof CrossbowItem) return 4;

        // Tools and swords go by tier; gold needs the same level as stone, and an unlisted tier
        // needs none.
        if (stack.m_41720_() instanceof TieredItem tieredItem) {
            Tier tier = tieredItem.m_43314_();
            if (tier == Tiers.WOOD) return 0;
            if (tier == Tiers.STONE) return 1;
            if (tier == Tiers.GOLD) return 1;
            if (tier == Tiers.IRON) return 3;
            if (tier == Tiers.DIAMOND) return 5;
            if (tier == Tiers.NETHERITE) return 8;
            return 0;
        }

        return 0;
    }
}
