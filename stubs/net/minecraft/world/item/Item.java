// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    /** Block -> its block item (filled by BlockItem). */
    public static final Map<Block, Item> f_41373_ = new HashMap<>();
    protected static final UUID f_41374_ = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    protected static final UUID f_41375_ = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");

    private final int maxStackSize;
    private final int maxDamage;
    private final FoodProperties food;
    private String descriptionId;

    public Item(Properties p) {
        this.maxStackSize = p.maxStackSize;
        this.maxDamage = p.maxDamage;
        this.food = p.food;
    }

    @Override public Item m_5456_() { return this; }


    public int m_41459_() { return maxStackSize; }
    public int m_41462_() { return maxDamage; }
    public FoodProperties m_41473_() { return food; }

    /** "item.minecraft.diamond", from the registry key. */
    public String m_5524_() {
        if (descriptionId == null) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
            // An item with no registry key gets "item.unregistered" and nothing is cached, unlike
            // Minecraft, whose defaulted item registry reports air's key.
            if (id == null) return "item.unregistered";
            descriptionId = "item." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
        }
        return descriptionId;
    }

    public String m_5671_(ItemStack stack) { return m_5524_(); }
    public Component m_7626_(ItemStack stack) { return Component.m_237115_(m_5671_(stack)); }
    public ItemStack m_7968_() { return new ItemStack(this); }

    public boolean m_5812_(ItemStack stack) { return stack.m_41793_(); }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Always passes, even for food; Minecraft's base use starts eating when the item has food
        // properties.
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    public InteractionResult m_6225_(UseOnContext ctx) { return InteractionResult.PASS; }

    public boolean m_8096_(BlockState state) { return false; }

    /** The durability bar under the item: its width (13 when new) and its colour (green to red). */
    public int m_142158_(ItemStack stack) { return Math.round(13.0F - stack.m_41773_() * 13.0F / stack.m_41776_()); }

    public int m_142159_(ItemStack stack) {
        float left = Math.max(0.0F, (stack.m_41776_() - (float) stack.m_41773_()) / stack.m_41776_());
        return Mth.m_14169_(left / 3.0F, 1.0F, 1.0F);
    }

    /** The item's own modifiers for a slot (none for a plain item). */
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) { return ImmutableMultimap.of(); }

    /** Forge IForgeItem.initializeClient: a plain item hands no client extensions. */
    public void initializeClient(java.util.function.Consumer<net.minecraftforge.client.extensions.common.IClientItemExtensions> consumer) {}

    @Override public String toString() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? getClass().getSimpleName() : id.m_135815_();
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        FoodProperties food;

        public Properties m_41487_(int size) {
            if (maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack.");
            maxStackSize = size;
            return this;
        }
        public Properties m_41499_(int damage) { return maxDamage == 0 ? m_41503_(damage) : this; }
        public Properties m_41503_(int damage) { maxDamage = damage; maxStackSize = 1; return this; }
        /**
         * Rarity is ignored here, unlike Minecraft, which stores it.
         */
        public Properties m_41497_(Rarity r) { return this; }
        public Properties m_41489_(FoodProperties f) { food = f; return this; }
        /**
         * Does nothing here; in Minecraft it marks the item fire resistant.
         */
        public Properties m_41486_() { return this; }
    }
}
