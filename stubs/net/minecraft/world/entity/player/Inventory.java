// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** 36 main slots (0-8 hotbar), then 4 armour (36-39, feet first), then the offhand (40). */
public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    public int f_35977_;
    public final Player f_35978_;

    public Inventory(Player player) { this.f_35978_ = player; }

    public ItemStack m_36056_() { return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_; }

    public int m_36062_() {
        for (int i = 0; i < f_35974_.size(); i++) if (f_35974_.get(i).m_41619_()) return i;
        return -1;
    }

    /** The main slot holding a stack of the same item and tag with room left, or -1. */
    public int m_36050_(ItemStack stack) {
        if (isRoomy(m_36056_(), stack)) return f_35977_;
        if (isRoomy(f_35976_.get(0), stack)) return 40;
        for (int i = 0; i < f_35974_.size(); i++) if (isRoomy(f_35974_.get(i), stack)) return i;
        return -1;
    }

    private static boolean isRoomy(ItemStack have, ItemStack in) {
        return !have.m_41619_() && ItemStack.m_150942_(have, in) && have.m_41753_() && have.m_41613_() < have.m_41741_();
    }

    /** add: merges into matching stacks, then empty slots; the stack shrinks by what went in. */
    public boolean m_36054_(ItemStack stack) { return m_36040_(-1, stack); }

    /**
     * Unlike vanilla, which returns true once any part of the stack went in and lets a creative
     * player's leftover vanish, this returns true only when the whole stack fit.
     */
    public boolean m_36040_(int slot, ItemStack stack) {
        if (stack.m_41619_()) return false;
        if (slot == -1) {
            while (!stack.m_41619_()) {
                int i = m_36050_(stack);
                if (i == -1) {
                    int free = m_36062_();
                    if (free == -1) break;
                    int n = Math.min(stack.m_41613_(), stack.m_41741_());
                    ItemStack put = stack.m_41777_();
                    put.m_41764_(n);
                    f_35974_.set(free, put);
                    stack.m_41774_(n);
                } else {
                    ItemStack have = m_8020_(i);
                    int n = Math.min(stack.m_41613_(), have.m_41741_() - have.m_41613_());
                    have.m_41769_(n);
                    stack.m_41774_(n);
                }
            }
            m_6596_();
            return stack.m_41619_();
        }
        // With a given slot this stub fills only an empty slot, while vanilla also merges into a
        // matching stack already there.
        if (!m_8020_(slot).m_41619_()) return false;
        m_6836_(slot, stack.m_41777_());
        stack.m_41764_(0);
        return true;
    }

    private NonNullList<ItemStack> listFor(int slot) {
        if (slot < 0) return null;
        if (slot < 36) return f_35974_;
        if (slot < 40) return f_35975_;
        if (slot == 40) return f_35976_;
        return null;
    }
    private static int indexIn(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : 0; }

    @Override public int m_6643_() { return 41; }
    @Override public boolean m_7983_() {
        for (NonNullList<ItemStack> list : compartments) for (ItemStack s : list) if (!s.m_41619_()) return false;
        return true;
    }
    @Override public ItemStack m_8020_(int slot) {
        NonNullList<ItemStack> l = listFor(slot);
        return l == null ? ItemStack.f_41583_ : l.get(indexIn(slot));
    }
    @Override public ItemStack m_7407_(int slot, int amount) {
        ItemStack s = m_8020_(slot);
        if (s.m_41619_() || amount <= 0) return ItemStack.f_41583_;
        ItemStack out = s.m_41620_(amount);
        if (s.m_41619_()) m_6836_(slot, ItemStack.f_41583_);
        m_6596_();
        return out;
    }
    @Override public ItemStack m_8016_(int slot) {
        ItemStack s = m_8020_(slot);
        if (!s.m_41619_()) listFor(slot).set(indexIn(slot), ItemStack.f_41583_);
        return s;
    }
    @Override public void m_6836_(int slot, ItemStack stack) {
        NonNullList<ItemStack> l = listFor(slot);
        if (l != null) l.set(indexIn(slot), stack == null ? ItemStack.f_41583_ : stack);
    }
    /**
     * Does nothing here, while vanilla counts each change.
     */
    @Override public void m_6596_() {}
    /**
     * Vanilla instead needs the owner not removed and the viewer within 8 blocks; this stub checks
     * only that the owner is alive or is the viewer.
     */
    @Override public boolean m_6542_(Player player) { return f_35978_.m_6084_() || player == f_35978_; }
    @Override public void m_6211_() {
        for (NonNullList<ItemStack> list : compartments) list.clear();
    }

}
