package com.brarotia.cat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;

/**
 * Etat par chat : inventaire, mode, progression, cible de quete et derniere position,
 * serialisable en NBT.
 */
public class CatProfile {

    public static final int HOTBAR_SIZE  = 5;
    public static final int STORAGE_SIZE = 18;
    public static final int ARMOR_SIZE   = 4;

    public final NonNullList<ItemStack> hotbar  = NonNullList.m_122780_(HOTBAR_SIZE,  ItemStack.f_41583_);
    public final NonNullList<ItemStack> storage = NonNullList.m_122780_(STORAGE_SIZE, ItemStack.f_41583_);
    public final NonNullList<ItemStack> armor   = NonNullList.m_122780_(ARMOR_SIZE,   ItemStack.f_41583_);

    public int activeHotbarSlot = 0;

    public CatBehaviorMode mode = CatBehaviorMode.FOLLOW;

    // --- Progression RPG par chat ---
    public int level = 0;
    /**
     * Each level costs 50 + level * 25 XP, so going from level 0 to 2 takes 50 + 75 = 125 XP.
     */
    public int xp    = 0;

    // 5 competences, indexees de 0 a 4
    public final int[] skillLevels = new int[CatSkills.COUNT];

    // Cible de quete optionnelle : liste vide => aucune cible.
    public List<String> targetItemIds = new ArrayList<>();
    public int targetQuantity = 0;
    public String targetDisplayName = "";

    // Nom du proprietaire.
    public String ownerName = "";

    // Derniere position connue ; valide uniquement si hasLastPos.
    public boolean hasLastPos = false;
    public int lastX, lastY, lastZ;

    // XP requis pour passer au level suivant : 50 + level * 25
    public int xpToNextLevel() { return 50 + level * 25; }

    /**
     * Ajoute de l'XP et gere le(s) level-up(s). Le cout en XP monte a chaque palier (50, 75, 100, ...).
     * Retourne true s'il y a eu au moins un passage de niveau.
     */
    public boolean addXp(int amount) {
        if (amount <= 0) return false;
        xp += amount;
        boolean leveledUp = false;
        // A loop, so one large gain can pass several levels; the extra XP carries over.
        while (xp >= xpToNextLevel()) {
            xp -= xpToNextLevel();
            level++;
            leveledUp = true;
        }
        return leveledUp;
    }

    /** Cout pour monter une competence d'un niveau : niveauActuel + 1 points de competence. */
    public int getSkillCost(int skillIndex) { return skillLevels[skillIndex] + 1; }

    /**
     * Caps a skill at 100; the index is not checked, so values outside 0..4 throw.
     */
    public boolean canIncrementSkill(int skillIndex) { return skillLevels[skillIndex] < 100; }

    /**
     * Does not check the cap or the cost; callers must do that first.
     */
    public void incrementSkill(int skillIndex) { skillLevels[skillIndex]++; }

    /**
     * Decremente une competence d'un niveau et retourne le nombre de points a rembourser (= niveauActuel
     * avant decrement, par symetrie avec getSkillCost). Retourne 0 (sans modifier l'etat) si deja a 0.
     */
    public int decrementSkillAndGetRefund(int skillIndex) {
        if (skillLevels[skillIndex] <= 0) return 0;
        // Refund equals the cost of the last increment: from level 3, it was bought for 2 + 1 = 3
        // points.
        int refund = skillLevels[skillIndex];
        skillLevels[skillIndex]--;
        return refund;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();

        CompoundTag hb = new CompoundTag();
        ContainerHelper.m_18973_(hb, hotbar);
        tag.m_128365_("hotbar", hb);

        CompoundTag st = new CompoundTag();
        ContainerHelper.m_18973_(st, storage);
        tag.m_128365_("storage", st);

        CompoundTag ar = new CompoundTag();
        ContainerHelper.m_18973_(ar, armor);
        tag.m_128365_("armor", ar);

        tag.m_128405_("activeHotbarSlot", activeHotbarSlot);
        tag.m_128359_("mode", mode.name());

        tag.m_128405_("level", level);
        tag.m_128405_("xp", xp);
        tag.m_128385_("skillLevels", skillLevels);

        // The target fields are written only when a target exists, so an empty list saves no
        // quantity or name.
        if (!targetItemIds.isEmpty()) {
            ListTag list = new ListTag();
            for (String id : targetItemIds) list.add(StringTag.m_129297_(id));
            tag.m_128365_("targetItemIds", list);
            tag.m_128405_("targetQuantity", targetQuantity);
            tag.m_128359_("targetDisplayName", targetDisplayName);
        }

        tag.m_128359_("ownerName", ownerName);
        tag.m_128379_("hasLastPos", hasLastPos);
        tag.m_128405_("lastX", lastX);
        tag.m_128405_("lastY", lastY);
        tag.m_128405_("lastZ", lastZ);

        return tag;
    }

    public static CatProfile load(CompoundTag tag) {
        CatProfile p = new CatProfile();
        if (tag.m_128441_("hotbar"))  ContainerHelper.m_18980_(tag.m_128469_("hotbar"),  p.hotbar);
        if (tag.m_128441_("storage")) ContainerHelper.m_18980_(tag.m_128469_("storage"), p.storage);
        if (tag.m_128441_("armor"))   ContainerHelper.m_18980_(tag.m_128469_("armor"),   p.armor);
        // Missing keys fall back to defaults, so older or partial tags still load.
        p.activeHotbarSlot = tag.m_128441_("activeHotbarSlot") ? tag.m_128451_("activeHotbarSlot") : 0;
        if (tag.m_128441_("mode")) {
            try { p.mode = CatBehaviorMode.valueOf(tag.m_128461_("mode")); }
            catch (IllegalArgumentException ignored) { /* mode sauvegarde invalide -> defaut conserve */ }
        }
        p.level = tag.m_128441_("level") ? tag.m_128451_("level") : 0;
        p.xp    = tag.m_128441_("xp")    ? tag.m_128451_("xp")    : 0;
        if (tag.m_128441_("skillLevels")) {
            int[] arr = tag.m_128465_("skillLevels");
            // Copies at most 5 entries; a shorter array leaves the other skills at 0 and extra
            // ones are dropped.
            System.arraycopy(arr, 0, p.skillLevels, 0, Math.min(arr.length, p.skillLevels.length));
        }
        if (tag.m_128441_("targetItemIds")) {
            // 8 = type NBT chaine
            ListTag list = tag.m_128437_("targetItemIds", 8);
            for (int i = 0; i < list.size(); i++) p.targetItemIds.add(list.m_128778_(i));
            p.targetQuantity = tag.m_128451_("targetQuantity");
            p.targetDisplayName = tag.m_128461_("targetDisplayName");
        }
        p.ownerName = tag.m_128441_("ownerName") ? tag.m_128461_("ownerName") : "";
        // The coordinates below read 0 when absent, which matters only when hasLastPos is true.
        p.hasLastPos = tag.m_128441_("hasLastPos") && tag.m_128471_("hasLastPos");
        p.lastX = tag.m_128451_("lastX");
        p.lastY = tag.m_128451_("lastY");
        p.lastZ = tag.m_128451_("lastZ");
        return p;
    }
}
