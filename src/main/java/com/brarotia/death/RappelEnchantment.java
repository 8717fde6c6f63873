package com.brarotia.death;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Rappel — a death key with it teleports its holder to their death chest. One level.
 */
public class RappelEnchantment extends Enchantment {

    public RappelEnchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        super(rarity, category, slots);
    }

    /**
     * Single level, so enchanting or combining never yields Rappel II.
     */
    @Override
    public int m_6586_() {
        return 1;
    }
}
