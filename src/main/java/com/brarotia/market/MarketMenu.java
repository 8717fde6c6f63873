package com.brarotia.market;

import java.lang.reflect.Field;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Conteneur du menu « Marché ».
 *
 * Layout :
 *
 *   SELL_SLOT (152, 70) — slot de vente (index 0).
 *                          Quand caché, déplacé à -1000 px pour ne pas
 *                          être cliquable.
 *
 *   index 1.. — inventaire joueur 9×3 (y 160-196) + barre chaude (y 218).
 *
 * Pour cacher les slots, on utilise la réflexion pour réécrire les champs
 * {@code x} et {@code y} de {@code Slot}.
 */
public class MarketMenu extends AbstractContainerMenu {

    /**
     * Index of the sell slot both in the menu's slot list and in sellContainer. Quick-move and
     * showSlots rely on it being added first.
     */
    public static final int SELL_SLOT = 0;

    /** Position du slot de vente. */
    private static final int SELL_X = 152;
    private static final int SELL_Y = 70;

    /** Début de l'inventaire joueur. */
    private static final int INV_START_X = 79;
    private static final int INV_START_Y = 160;
    /**
     * 58 is three 18 px rows plus a 4 px gap, so the hotbar sits at y 218.
     */
    private static final int HOTBAR_Y = INV_START_Y + 58;

    /** Position « cachée » utilisée pour rendre les slots non-cliquables. */
    private static final int HIDDEN = -1000;

    /** Champs x / y de Slot, accédés par réflexion. */
    private static final Field SLOT_X_FIELD;
    private static final Field SLOT_Y_FIELD;

    static {
        try {
            SLOT_X_FIELD = Slot.class.getDeclaredField("f_40220_");
            SLOT_X_FIELD.setAccessible(true);
            SLOT_Y_FIELD = Slot.class.getDeclaredField("f_40221_");
            SLOT_Y_FIELD.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException("Brarotia: impossible de trouver les champs x/y de Slot", e);
        }
    }

    /**
     * One-slot container owned by this menu. Whatever is left in it is handed back in m_6877_ when
     * the menu closes.
     */
    private final Container sellContainer = new SimpleContainer(1);

    public MarketMenu(int windowId, Inventory playerInv) {
        super(MarketMenuTypes.MARKET.get(), windowId);

        // Slot de vente (index 0).
        this.m_38897_(new Slot(sellContainer, SELL_SLOT, SELL_X, SELL_Y));

        // Inventaire joueur (index 1 .. 36).
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Maps row and column to inventory index col + row*9 + 9. Row 0, col 0 is index 9
                // and row 2, col 8 is 35; these become menu slots 1 to 27.
                this.m_38897_(new Slot(playerInv,
                        col + row * 9 + 9,
                        INV_START_X + col * 18,
                        INV_START_Y + row * 18));
            }
        }
        // Hotbar inventory indices 0 to 8 are added last, as menu slots 28 to 36. showSlots walks
        // this same order.
        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(playerInv, col, INV_START_X + col * 18, HOTBAR_Y));
        }
    }

    /** Déplace un slot via réflexion. Lève une RuntimeException en cas d'échec. */
    private static void setSlotPos(Slot slot, int x, int y) {
        // Both coordinates are written. IllegalAccessException is wrapped, so callers have no
        // checked exception to handle.
        try {
            SLOT_X_FIELD.setInt(slot, x);
            SLOT_Y_FIELD.setInt(slot, y);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    // ------------------------------------------------------------------ //
    //                     Cache / montre les slots                       //
    // ------------------------------------------------------------------ //

    /** Cache le slot vente + tout l'inventaire joueur. */
    public void hideSlots() {
        // Moves every slot in the menu list to the hidden position, not only the sell slot.
        for (Slot s : this.f_38839_) {
            setSlotPos(s, HIDDEN, HIDDEN);
        }
    }

    /** Rend visibles le slot vente + l'inventaire joueur aux positions nominales. */
    public void showSlots() {
        // Slot vente (index 0).
        setSlotPos(this.f_38839_.get(SELL_SLOT), SELL_X, SELL_Y);

        // Inventaire joueur (index 1 .. 36).
        int idx = 1;
        // Must follow the constructor's order exactly: idx runs from 1 through 36, rows first,
        // then the hotbar.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                setSlotPos(this.f_38839_.get(idx), INV_START_X + col * 18, INV_START_Y + row * 18);
                idx++;
            }
        }
        for (int col = 0; col < 9; col++) {
            setSlotPos(this.f_38839_.get(idx), INV_START_X + col * 18, HOTBAR_Y);
            idx++;
        }
    }

    // ------------------------------------------------------------------ //
    //                       Helpers règle vente                          //
    // ------------------------------------------------------------------ //

    public ItemStack getSellSlotItem() {
        return sellContainer.m_8020_(SELL_SLOT);
    }

    public void shrinkSellSlot(int amount) {
        sellContainer.m_7407_(SELL_SLOT, amount);
    }

    // ------------------------------------------------------------------ //
    //                       Vanilla / sync                               //
    // ------------------------------------------------------------------ //

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Returns a copy of the stack as it was before the move, or EMPTY when nothing could be
        // moved.
        ItemStack result = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot != null && slot.m_6657_()) {
            ItemStack stackInSlot = slot.m_7993_();
            result = stackInSlot.m_41777_();

            // From the sell slot the target range runs from 1 to the end with the flag true. From
            // any inventory slot the only target is slot 0.
            if (index == SELL_SLOT) {
                if (!this.m_38903_(stackInSlot, 1, this.f_38839_.size(), true)) {
                    return ItemStack.f_41583_;
                }
            } else {
                if (!this.m_38903_(stackInSlot, SELL_SLOT, SELL_SLOT + 1, false)) {
                    return ItemStack.f_41583_;
                }
            }

            // An emptied source slot is set to EMPTY. Otherwise m_6654_ is called on it.
            if (stackInSlot.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
        }
        return result;
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // Runs only when the level's f_46443_ flag is false and the player is a ServerPlayer. The
        // sell stack goes to the inventory, or to the second call when the first returns false.
        if (!player.m_9236_().f_46443_ && player instanceof ServerPlayer sp) {
            ItemStack remaining = sellContainer.m_8016_(SELL_SLOT);
            if (!remaining.m_41619_() && !sp.m_150109_().m_36054_(remaining)) {
                sp.m_36176_(remaining, false);
            }
        }
    }
}
