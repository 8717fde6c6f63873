// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.item.enchantment;

import java.util.function.Predicate;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;

/** An enum in the host that Forge extends with create(name, predicate); here a class with the same uses. */
public class EnchantmentCategory {
    public static final EnchantmentCategory ARMOR = new EnchantmentCategory("ARMOR", i -> i instanceof ArmorItem);
    public static final EnchantmentCategory ARMOR_CHEST = new EnchantmentCategory("ARMOR_CHEST",
            i -> i instanceof ArmorItem a && a.m_266204_() == ArmorItem.Type.CHESTPLATE);
    public static final EnchantmentCategory WEAPON = new EnchantmentCategory("WEAPON", i -> i instanceof SwordItem);

    private final String name;

    /**
     * Test is ignored, unlike Minecraft, where canEnchant applies it.
     */
    private EnchantmentCategory(String name, Predicate<Item> test) {
        this.name = name;
    }

    public static EnchantmentCategory create(String name, Predicate<Item> test) { return new EnchantmentCategory(name, test); }

    @Override public String toString() { return name; }
}
