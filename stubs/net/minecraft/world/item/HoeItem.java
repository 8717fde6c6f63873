// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

public class HoeItem extends DiggerItem {
    public HoeItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties props) {
        super((float) attackDamage, attackSpeed, tier, BlockTags.f_144281_, props);
    }
}
