// Stand-in for Forge 47: only the members this mod calls.
package net.minecraftforge.registries;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import standin.HostRegistry;

public final class ForgeRegistries {
    public static final HostRegistry<Block> BLOCKS = new HostRegistry<>("block", "net.minecraft.world.level.block.Blocks");
    public static final HostRegistry<Item> ITEMS = new HostRegistry<>("item", "net.minecraft.world.item.Items");
    public static final HostRegistry<MobEffect> MOB_EFFECTS = new HostRegistry<>("mob_effect", "net.minecraft.world.effect.MobEffects");
    public static final HostRegistry<Enchantment> ENCHANTMENTS = new HostRegistry<>("enchantment", "net.minecraft.world.item.enchantment.Enchantments");
    public static final HostRegistry<EntityType<?>> ENTITY_TYPES = new HostRegistry<>("entity_type", "net.minecraft.world.entity.EntityType");
    public static final HostRegistry<Attribute> ATTRIBUTES = new HostRegistry<>("attribute", "net.minecraft.world.entity.ai.attributes.Attributes");
    public static final HostRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = new HostRegistry<>("block_entity_type", null);
    public static final HostRegistry<MenuType<?>> MENU_TYPES = new HostRegistry<>("menu", null);

    private ForgeRegistries() {}
}
