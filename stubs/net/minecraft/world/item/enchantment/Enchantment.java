// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public abstract class Enchantment {
    private final Rarity rarity;
    private final EnchantmentCategory category;
    private final EquipmentSlot[] slots;

    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        this.rarity = rarity;
        this.category = category;
        this.slots = slots;
    }

    public int m_44702_() { return 1; }
    public int m_6586_() { return 1; }
    public boolean m_6081_(ItemStack stack) { return category.m_7454_(stack.m_41720_()); }

    public enum Rarity {
        COMMON, UNCOMMON, RARE, VERY_RARE
    }
}
