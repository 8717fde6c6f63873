// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    public final int f_38840_;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() { return menuType; }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    public Slot m_38853_(int index) { return f_38839_.get(index); }

    public abstract ItemStack m_7648_(Player player, int index);
    public abstract boolean m_6875_(Player player);

    /** Menu closed: the carried stack goes back to the player (or is dropped). */
    public void m_6877_(Player player) {
        // Vanilla drops the stack when the player is dead or disconnected; this always tries the
        // inventory first and drops only what did not fit.
        if (!carried.m_41619_()) {
            if (!player.m_150109_().m_36054_(carried)) player.m_36176_(carried, false);
            carried = ItemStack.f_41583_;
        }
    }

    /** sendAllDataToRemote: nothing to send in one process. */
    public void m_182423_() {}

    public ItemStack m_142621_() { return carried; }
    public void m_142503_(ItemStack stack) { carried = stack; }

    /** Slot clicks: pick up / put down / swap (PICKUP) and shift-click (QUICK_MOVE). */
    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        // Out-of-range ids, including the outside-the-window id vanilla uses to throw the carried
        // stack, are ignored here.
        if (slotId < 0 || slotId >= f_38839_.size()) return;
        Slot slot = f_38839_.get(slotId);
        if (type == ClickType.QUICK_MOVE) {
            // Called once, while vanilla repeats it as long as the slot still holds the same item
            // that came back.
            m_7648_(player, slotId);
            return;
        }
        if (type != ClickType.PICKUP) return;
        ItemStack inSlot = slot.m_7993_();
        if (carried.m_41619_()) {
            if (inSlot.m_41619_() || !slot.m_8010_(player)) return;
            int n = button == 0 ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2;
            carried = slot.m_6201_(n);
            slot.m_142406_(player, carried);
        } else if (slot.m_5857_(carried)) {
            if (inSlot.m_41619_()) {
                int n = Math.min(button == 0 ? carried.m_41613_() : 1, slot.m_5866_(carried));
                slot.m_5852_(carried.m_41620_(n));
            } else if (ItemStack.m_150942_(inSlot, carried)) {
                int n = Math.min(button == 0 ? carried.m_41613_() : 1, slot.m_5866_(carried) - inSlot.m_41613_());
                if (n > 0) {
                    inSlot.m_41769_(n);
                    carried.m_41774_(n);
                    slot.m_6654_();
                }
            } else if (slot.m_8010_(player) && carried.m_41613_() <= slot.m_5866_(carried)) {
                ItemStack old = inSlot;
                slot.m_5852_(carried);
                carried = old;
            }
        }
        if (carried.m_41619_()) carried = ItemStack.f_41583_;
    }

    /** Moves the stack into slots [start, end) (backwards if reverse): first merging, then into empty slots. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.m_41753_()) {
            for (int i = reverse ? end - 1 : start; !stack.m_41619_() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                ItemStack target = slot.m_7993_();
                if (!target.m_41619_() && ItemStack.m_150942_(stack, target)) {
                    int max = slot.m_5866_(target);
                    int total = target.m_41613_() + stack.m_41613_();
                    if (total <= max) {
                        stack.m_41764_(0);
                        target.m_41764_(total);
                        slot.m_6654_();
                        moved = true;
                    } else if (target.m_41613_() < max) {
                        stack.m_41774_(max - target.m_41613_());
                        target.m_41764_(max);
                        slot.m_6654_();
                        moved = true;
                    }
                }
            }
        }
        if (!stack.m_41619_()) {
            for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                    int max = slot.m_5866_(stack);
                    slot.m_5852_(stack.m_41620_(Math.min(stack.m_41613_(), max)));
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }
}
