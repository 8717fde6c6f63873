// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantmentHelper {
    /** The level stored for the enchantment in the stack's "Enchantments" list, 0 if none. */
    public static int m_44843_(Enchantment ench, ItemStack stack) {
        if (stack.m_41619_()) return 0;
        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(ench);
        if (id == null) return 0;
        ListTag list = stack.m_41785_();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = list.m_128728_(i);
            // String match misses unnamespaced ids, which Minecraft accepts.
            if (id.toString().equals(e.m_128461_("id"))) return Math.max(0, Math.min(255, e.m_128451_("lvl")));
        }
        return 0;
    }
}
