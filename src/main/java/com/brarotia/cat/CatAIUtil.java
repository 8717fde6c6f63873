package com.brarotia.cat;

import com.brarotia.Brarotia;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Utilitaires partages entre les goals cat (inventaire, drops, outils).
 */
public class CatAIUtil {

    /** Recupere (ou cree si absent) le profile associe au chat. Null cote client. */
    public static CatProfile getProfile(Cat cat) {
        // Profiles live in the saved data of the server's main level, so a cat keeps one profile
        // across dimensions, keyed by its UUID.
        if (cat.m_9236_() instanceof ServerLevel sl) {
            return CatCompanionData.getOrCreate(sl.m_7654_().m_129783_()).getOrCreateProfile(cat.m_20148_());
        }
        // On the client side there is no profile; callers must handle null.
        return null;
    }

    public static CatBehaviorMode getMode(Cat cat) {
        CatProfile p = getProfile(cat);
        // Without a profile, such as on the client, behaviour falls back to FOLLOW.
        return p != null ? p.mode : CatBehaviorMode.FOLLOW;
    }

    /** Marque la donnee sauvegardee comme dirty (a appeler apres mutation de profile). */
    public static void markDirty(Cat cat) {
        if (cat.m_9236_() instanceof ServerLevel sl) {
            CatCompanionData.getOrCreate(sl.m_7654_().m_129783_()).m_77762_();
        }
    }

    /**
     * Insere un ItemStack dans l'inventaire interne du chat.
     * Si l'inventaire est plein, drop le surplus au sol.
     */
    public static void addToInventoryOrDrop(Cat cat, ItemStack stack) {
        // If there is no profile, the whole stack drops at the cat's feet, so items are never
        // lost.
        if (stack.m_41619_()) return;
        CatProfile profile = getProfile(cat);
        if (profile == null) {
            cat.m_19983_(stack);
            return;
        }
        // The caller's stack is copied, so a drop event's stacks are not mutated.
        ItemStack remaining = stack.m_41777_();
        remaining = tryMerge(profile.storage, remaining);
        // Storage fills first and the hotbar only takes overflow; whatever remains is dropped.
        if (!remaining.m_41619_()) remaining = tryMerge(profile.hotbar, remaining);
        if (!remaining.m_41619_()) cat.m_19983_(remaining);
        markDirty(cat);
    }

    /**
     * Returns the part that did not fit. The first pass tops up matching partial stacks, the
     * second uses empty slots. Example: 10 items against a slot of 60/64 gives 4 moved and 6
     * placed in the first empty slot.
     */
    private static ItemStack tryMerge(NonNullList<ItemStack> list, ItemStack stack) {
        for (int i = 0; i < list.size() && !stack.m_41619_(); i++) {
            ItemStack slot = list.get(i);
            if (slot.m_41619_()) continue;
            if (ItemStack.m_150942_(slot, stack) && slot.m_41613_() < slot.m_41741_()) {
                int space = slot.m_41741_() - slot.m_41613_();
                int move = Math.min(space, stack.m_41613_());
                slot.m_41769_(move);
                stack.m_41774_(move);
            }
        }
        for (int i = 0; i < list.size() && !stack.m_41619_(); i++) {
            if (list.get(i).m_41619_()) {
                // The first empty slot takes the whole remainder, so the loop ends on this
                // iteration.
                list.set(i, stack.m_41777_());
                stack.m_41764_(0);
            }
        }
        return stack;
    }

    private static String idOf(Item item) {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(item);
        return key != null ? key.toString() : null;
    }

    private static boolean matchesIds(ItemStack stack, List<String> ids) {
        // An empty target list never matches, so it cannot be read as matching everything.
        if (stack.m_41619_() || ids.isEmpty()) return false;
        String id = idOf(stack.m_41720_());
        return id != null && ids.contains(id);
    }

    /** Compte la quantite totale d'items correspondant aux IDs dans l'inventaire du chat. */
    public static int countItem(Cat cat, List<String> targetIds) {
        if (targetIds == null || targetIds.isEmpty()) return 0;
        CatProfile p = getProfile(cat);
        if (p == null) return 0;
        int total = 0;
        for (ItemStack s : p.hotbar) if (matchesIds(s, targetIds)) total += s.m_41613_();
        for (ItemStack s : p.storage) if (matchesIds(s, targetIds)) total += s.m_41613_();
        return total;
    }

    private static long lastQuotaDebugLog = 0L;

    /** True si l'inventaire du chat contient assez d'items cibles (toutes cibles confondues). */
    public static boolean quotaReached(Cat cat) {
        CatProfile p = getProfile(cat);
        if (p == null || p.targetItemIds.isEmpty() || p.targetQuantity <= 0) return false;
        int have = countItem(cat, p.targetItemIds);
        boolean reached = have >= p.targetQuantity;
        // The timestamp is static and shared by every cat, so the log is throttled to one line per
        // 2 seconds overall, not per cat.
        long now = System.currentTimeMillis();
        if (now - lastQuotaDebugLog > 2000L) {
            lastQuotaDebugLog = now;
            Brarotia.LOGGER.info("[CatAIUtil] quotaReached({}) : cible={} x{}, possede={}, atteint={}",
                cat.m_20149_().substring(0, 8), p.targetDisplayName, p.targetQuantity, have, reached);
        }
        return reached;
    }

    /** Overload simple : delegue avec sourceState=null (match strict sur les drops). */
    public static boolean dropsMatchTarget(Cat cat, List<ItemStack> drops) {
        return dropsMatchTarget(cat, drops, null);
    }

    /**
     * Vrai si la cible du chat est satisfaisante pour ce bloc.
     * Pas de cible -> toujours vrai.
     * Cible posee -> vrai si au moins un drop matche l'id, OU si le bloc lui-meme
     * est de l'item cible.
     */
    public static boolean dropsMatchTarget(Cat cat, List<ItemStack> drops, BlockState sourceState) {
        CatProfile p = getProfile(cat);
        // With no profile or no target, any block is considered acceptable.
        if (p == null || p.targetItemIds.isEmpty()) return true;
        for (ItemStack d : drops) {
            if (matchesIds(d, p.targetItemIds)) return true;
        }
        if (sourceState != null) {
            Item blockItem = sourceState.m_60734_().m_5456_();
            // Blocks without an item form map to air, which is skipped so it never matches by id.
            if (blockItem != Items.f_41852_) {
                String id = idOf(blockItem);
                if (id != null && p.targetItemIds.contains(id)) return true;
            }
        }
        return false;
    }

    /**
     * Modes that are not listed here need no tool.
     */
    public static boolean hasRequiredTool(Cat cat, CatBehaviorMode mode) {
        ItemStack tool = cat.m_21205_();
        return switch (mode) {
            case MINE    -> tool.m_41720_() instanceof PickaxeItem
                         || tool.m_41720_() instanceof ShovelItem
                         || tool.m_41720_() instanceof AxeItem;
            case HARVEST -> tool.m_41720_() instanceof HoeItem;
            case FISH    -> tool.m_41720_() instanceof FishingRodItem;
            default      -> true;
        };
    }

    /** Inflige des degats a l'outil tenu en main (passe par le slot mainhand du cat). */
    public static void damageMainhandTool(Cat cat, int amount) {
        CatProfile profile = getProfile(cat);
        if (profile == null) return;
        ItemStack mainhand = cat.m_21205_();
        if (mainhand.m_41619_() || !mainhand.m_41763_()) return;
        // Retrouver la copie persistee dans profile (hotbar) — la main est sync.
        int slotIndex = -1;
        for (int i = 0; i < profile.hotbar.size(); i++) {
            ItemStack s = profile.hotbar.get(i);
            if (!s.m_41619_() && s.m_41720_() == mainhand.m_41720_()) { slotIndex = i; break; }
        }
        // If no hotbar copy exists, nothing is damaged, which keeps the saved state unchanged.
        if (slotIndex == -1) return;
        ItemStack stack = profile.hotbar.get(slotIndex);
        stack.m_41622_(amount, cat, c -> c.m_21166_(EquipmentSlot.MAINHAND));
        // A broken tool clears both the hotbar slot and the hand so they stay in sync.
        if (stack.m_41619_()) {
            profile.hotbar.set(slotIndex, ItemStack.f_41583_);
            cat.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        } else {
            // The hand receives a copy, so later damage applies only through the hotbar stack.
            cat.m_8061_(EquipmentSlot.MAINHAND, stack.m_41777_());
        }
        markDirty(cat);
    }
}
