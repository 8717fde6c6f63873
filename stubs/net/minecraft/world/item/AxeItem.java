// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

public class AxeItem extends DiggerItem {
    public AxeItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties props) {
        super((float) attackDamage, attackSpeed, tier, BlockTags.f_144280_, props);
    }
}
