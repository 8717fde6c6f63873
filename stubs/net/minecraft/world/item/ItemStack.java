// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.item;

import java.util.Objects;
import java.util.function.Consumer;

import com.google.common.collect.Multimap;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.entity.player.PlayerDestroyItemEvent;
import net.minecraftforge.registries.ForgeRegistries;

/** Item, count and tag; the damage value lives in the tag under "Damage", enchantments under "Enchantments". */
public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    // ---- item and count ----
    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
    }
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
    public boolean m_150930_(Item other) { return m_41720_() == other; }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int n) { count = n; }
    public void m_41769_(int n) { m_41764_(count + n); }
    public void m_41774_(int n) { m_41769_(-n); }
    public ItemStack m_41620_(int n) {
        int taken = Math.min(n, m_41613_());
        ItemStack out = m_41777_();
        out.m_41764_(taken);
        m_41774_(taken);
        return out;
    }
    public int m_41741_() { return m_41720_().m_41459_(); }
    public boolean m_41753_() { return m_41741_() > 1 && (!m_41763_() || !m_41768_()); }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        if (a.m_41720_() != b.m_41720_()) return false;
        if (a.m_41619_() && b.m_41619_()) return true;
        return Objects.equals(a.tag, b.tag);
    }

    public CompoundTag m_41783_() { return tag; }
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }
    public void m_41751_(CompoundTag t) { tag = t; }
    public CompoundTag m_41737_(String key) {
        return tag != null && tag.m_128441_(key) ? tag.m_128469_(key) : null;
    }
    public CompoundTag m_41698_(String key) {
        if (tag == null || !tag.m_128441_(key)) m_41784_().m_128365_(key, new CompoundTag());
        return tag.m_128469_(key);
    }

    // ---- damage ----
    public boolean m_41763_() {
        return !m_41619_() && item.m_41462_() > 0 && (tag == null || !tag.m_128471_("Unbreakable"));
    }
    public boolean m_41768_() { return m_41763_() && m_41773_() > 0; }
    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); }
    public void m_41721_(int damage) { m_41784_().m_128405_("Damage", Math.max(0, damage)); }
    public int m_41776_() { return m_41720_().m_41462_(); }

    /** Adds damage; at max damage the break callback runs, PlayerDestroyItemEvent is posted for an item in a player's hand, the stack shrinks. */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        // Adds the full amount with no Unbreaking roll and no skip for the client side or creative
        // players, unlike Minecraft.
        if (!m_41763_() || amount <= 0) return;
        int damage = m_41773_() + amount;
        m_41721_(damage);
        if (damage < m_41776_()) return;
        ItemStack original = m_41777_();
        onBroken.accept(entity);
        if (entity instanceof Player player) {
            InteractionHand hand = player.m_21205_() == this ? InteractionHand.MAIN_HAND
                    : player.m_21206_() == this ? InteractionHand.OFF_HAND : null;
            if (hand != null) MinecraftForge.EVENT_BUS.post(new PlayerDestroyItemEvent(player, original, hand));
        }
        m_41774_(1);
        m_41721_(0);
    }

    public boolean m_41735_(BlockState state) { return m_41720_().m_8096_(state); }

    // ---- names ----
    public Component m_41786_() {
        CompoundTag display = m_41737_("display");
        if (display != null && display.m_128441_("Name")) {
            try {
                // Reads only translate, text and colour from the JSON; Minecraft parses the whole
                // component and removes a Name it cannot read, which stays here.
                JsonObject json = JsonParser.parseString(display.m_128461_("Name")).getAsJsonObject();
                MutableComponent name = json.has("translate") ? Component.m_237115_(json.get("translate").getAsString())
                        : json.has("text") ? Component.m_237113_(json.get("text").getAsString()) : null;
                if (name != null && json.has("color"))
                    name.m_6270_(Style.f_131099_.m_178520_(Integer.parseInt(json.get("color").getAsString().substring(1), 16)));
                if (name != null) return name;
            } catch (RuntimeException ignored) {
                // not a name this stand-in wrote: fall back to the item name
            }
        }
        return m_41720_().m_7626_(this);
    }
    public ItemStack m_41714_(Component name) {
        if (name == null) {
            CompoundTag display = m_41737_("display");
            if (display != null) display.m_128473_("Name");
            return this;
        }
        // Writes only the key or plain text and colour, dropping other style, arguments and
        // siblings that Minecraft's serializer keeps.
        JsonObject json = new JsonObject();
        if (name instanceof MutableComponent m && m.getKey() != null) json.addProperty("translate", m.getKey());
        else json.addProperty("text", name.getString());
        Integer color = name.m_7383_().getColorValue();
        if (color != null) json.addProperty("color", String.format("#%06X", color));
        m_41698_("display").m_128359_("Name", json.toString());
        return this;
    }

    // ---- enchantments ----
    public ListTag m_41785_() {
        return tag != null && tag.m_128441_("Enchantments") ? tag.m_128437_("Enchantments", 10) : new ListTag();
    }
    public boolean m_41793_() { return !m_41785_().isEmpty(); }
    public void m_41663_(Enchantment ench, int level) {
        CompoundTag t = m_41784_();
        if (!t.m_128441_("Enchantments")) t.m_128365_("Enchantments", new ListTag());
        ListTag list = t.m_128437_("Enchantments", 10);
        CompoundTag e = new CompoundTag();
        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(ench);
        e.m_128359_("id", String.valueOf(id));
        // Stored as an int, where Minecraft stores the level as a short.
        e.m_128405_("lvl", level);
        list.add(e);
    }

    // ---- attributes ----
    /** The item's modifiers for the slot, passed through ItemAttributeModifierEvent. */
    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) {
        // Ignores an AttributeModifiers list in the tag, which Forge reads in place of the item's
        // defaults.
        ItemAttributeModifierEvent event = new ItemAttributeModifierEvent(this, slot, m_41720_().m_7167_(slot));
        MinecraftForge.EVENT_BUS.post(event);
        return event.getModifiers();
    }

    // ---- save / load ----
    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        // Count is written as an int; Minecraft writes a byte.
        out.m_128405_("Count", m_41613_());
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }
    public static ItemStack m_41712_(CompoundTag in) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.m_128461_("id")));
        if (item == null || item == Items.f_41852_) return f_41583_;
        ItemStack stack = new ItemStack(item, in.m_128451_("Count"));
        if (in.m_128441_("tag")) stack.tag = in.m_128469_("tag").m_6426_();
        return stack;
    }

    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
