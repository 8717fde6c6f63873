package com.brarotia.cat;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

/**
 * Menu du chat : ligne d'equipement (5), stockage (2 x 9), armure (4), puis l'inventaire du joueur.
 * Cote serveur les slots lisent le CatProfile du chat ; cote client un profil vide, rempli par la synchro.
 */
public class CatMenu extends AbstractContainerMenu {

    /**
     * Slot order is hotbar, storage, armour, then the player's 36 slots; m_7648_ relies on these
     * bounds.
     */
    private static final int HOTBAR_END = CatProfile.HOTBAR_SIZE;                  // 5
    private static final int STORAGE_END = HOTBAR_END + CatProfile.STORAGE_SIZE;   // 23
    private static final int CAT_END = STORAGE_END + CatProfile.ARMOR_SIZE;        // 27
    private static final EquipmentSlot[] ARMOR_SLOTS =
            { EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET };

    public final int catEntityId;
    private final Cat cat;
    private final CatProfile profile;
    private CatBehaviorMode mode;

    public CatMenu(int windowId, Inventory inv, int catEntityId, CatBehaviorMode mode, int level) {
        super(CatMenuTypes.CAT.get(), windowId);
        this.catEntityId = catEntityId;
        this.mode = mode;
        // Looks the cat up by id in the player's own level; an unknown id or a non-cat entity
        // leaves cat null, and m_6875_ then returns false.
        Entity e = inv.f_35978_.m_9236_().m_6815_(catEntityId);
        this.cat = e instanceof Cat c ? c : null;
        // Null cote client : les slots ne verifient alors pas les prerequis.
        this.profile = cat != null ? CatAIUtil.getProfile(cat) : null;
        // Without a profile the slots edit a fresh, unsaved CatProfile, so nothing written there
        // reaches a cat.
        CatProfile items = profile != null ? profile : new CatProfile();

        // Ligne d'equipement, en haut du cadre central.
        Container hotbar = container(items.hotbar);
        for (int i = 0; i < CatProfile.HOTBAR_SIZE; i++)
            m_38897_(new CatHotbarSlot(hotbar, i, 153 + i * 18, 19, cat, profile));
        // Stockage, sous le separateur du cadre central.
        Container storage = container(items.storage);
        // Two rows of nine: slot 10 is column 1, row 1, drawn at (135, 62).
        for (int i = 0; i < CatProfile.STORAGE_SIZE; i++)
            m_38897_(new Slot(storage, i, 117 + (i % 9) * 18, 44 + (i / 9) * 18));
        // Armure, dans le cadre de droite.
        Container armor = container(items.armor);
        for (int i = 0; i < CatProfile.ARMOR_SIZE; i++)
            m_38897_(new CatArmorSlot(armor, i, 300, 18 + i * 20, ARMOR_SLOTS[i], cat, profile));

        // Inventaire du joueur, sous les boutons.
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                m_38897_(new Slot(inv, col + row * 9 + 9, 85 + col * 18, 128 + row * 18));
        // Inventory indices 0-8 are the player's hotbar; the rows above use 9-35 (row 2, column 8
        // is index 35).
        for (int col = 0; col < 9; col++)
            m_38897_(new Slot(inv, col, 85 + col * 18, 186));
    }

    /** Conteneur branche directement sur une liste du profil ; toute modification marque la sauvegarde. */
    private Container container(NonNullList<ItemStack> items) {
        // Reads and writes the profile list in place, so changes reach the cat with no copy step.
        return new Container() {
            @Override public int m_6643_() { return items.size(); }
            @Override public boolean m_7983_() { return items.stream().allMatch(ItemStack::m_41619_); }
            @Override public ItemStack m_8020_(int slot) { return items.get(slot); }
            @Override public ItemStack m_7407_(int slot, int amount) {
                ItemStack taken = items.get(slot).m_41620_(amount);
                // An emptied stack is replaced by the EMPTY constant in the list.
                if (items.get(slot).m_41619_()) items.set(slot, ItemStack.f_41583_);
                m_6596_();
                return taken;
            }
            @Override public ItemStack m_8016_(int slot) { ItemStack s = items.get(slot); items.set(slot, ItemStack.f_41583_); return s; }
            @Override public void m_6836_(int slot, ItemStack stack) { items.set(slot, stack); m_6596_(); }
            // On the client there is no profile, so nothing is marked.
            @Override public void m_6596_() { if (profile != null) CatAIUtil.markDirty(cat); }
            @Override public boolean m_6542_(Player player) { return m_6875_(player); }
            @Override public void m_6211_() { items.replaceAll(s -> ItemStack.f_41583_); m_6596_(); }
        };
    }

    public Cat getCatEntity() { return cat; }

    public CatBehaviorMode getMode() { return mode; }

    /**
     * Only changes the local value; no profile is touched.
     */
    public void setModeClientSide(CatBehaviorMode mode) { this.mode = mode; }

    /** Serveur : passe au mode suivant et l'enregistre dans le profil du chat. */
    public void cycleMode() {
        // On the client profile is null, so only the menu's own mode changes.
        mode = mode.next();
        if (profile != null) {
            profile.mode = mode;
            CatAIUtil.markDirty(cat);
        }
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Returning EMPTY ends vanilla's shift-click loop; returning the copy lets it try again.
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack result = stack.m_41777_();
        // Cat slots move to the player filling from the end, so the hotbar, added last, is tried
        // first.
        if (index < CAT_END) {
            // Du chat vers le joueur.
            if (!m_38903_(stack, CAT_END, f_38839_.size(), true)) return ItemStack.f_41583_;
        } else if (!(stack.m_41720_() instanceof ArmorItem && m_38903_(stack, STORAGE_END, CAT_END, false))
                && !m_38903_(stack, 0, STORAGE_END, false)) {
            // Du joueur vers le chat : l'armure d'abord dans ses slots, le reste dans l'equipement puis le stockage.
            return ItemStack.f_41583_;
        }
        // A stack fully moved leaves the slot empty; otherwise the slot is just marked changed.
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        return result;
    }

    /** Valide tant que le chat est vivant et a moins de 8 blocs du joueur. */
    @Override
    public boolean m_6875_(Player player) {
        // Compares squared distance: 64 is 8 x 8.
        return cat != null && cat.m_6084_() && player.m_20280_(cat) <= 64.0D;
    }
}
