/*
 * Blocks the use of listed weapons and armour until the player's skill level reaches each item's
 * minimum. Melee attacks with a listed item are cancelled, right-clicks with a listed ranged item
 * are cancelled with FAIL, and worn armour below the level is taken off and dropped during the
 * periodic player tick check. Items absent from the tables are never restricted, and levels are
 * read from RpgSkillData on every check.
 */
package com.brarotia.rpg;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Restreint l'utilisation des armes et armures en fonction du niveau RPG.
 *
 * <ul>
 *   <li>Attaque (index 0)  — épées, haches (armes blanches)</li>
 *   <li>Défense (index 1)  — casque, plastron, jambières, bottes</li>
 *   <li>Archerie (index 2) — arc, arbalète, trident</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "brarotia")
public class RpgGearRestrictionHandler {

    /**
     * These indexes must follow the skill order RpgSkillData uses, since they select both the
     * stored level and the name key in warn.
     */
    private static final int ATTAQUE = 0;
    private static final int DEFENSE = 1;
    private static final int ARCHERIE = 2;

    // ── Tables de requis (Item → niveau minimum) ─────────────────────────────

    private static final Map<Item, Integer> WEAPON_REQ = new HashMap<>();
    private static final Map<Item, Integer> ARMOR_REQ  = new HashMap<>();
    /**
     * All three maps are filled only in the static block below and are read-only afterwards.
     */
    private static final Map<Item, Integer> RANGED_REQ = new HashMap<>();

    static {
        // Armes blanches — Attaque
        WEAPON_REQ.put(Items.f_42430_, 5);
        WEAPON_REQ.put(Items.f_42433_, 5);
        WEAPON_REQ.put(Items.f_42425_, 10);
        WEAPON_REQ.put(Items.f_42428_, 10);
        WEAPON_REQ.put(Items.f_42383_, 20);
        WEAPON_REQ.put(Items.f_42386_, 20);
        WEAPON_REQ.put(Items.f_42388_, 45);
        WEAPON_REQ.put(Items.f_42391_, 45);
        WEAPON_REQ.put(Items.f_42393_, 70);
        WEAPON_REQ.put(Items.f_42396_, 70);

        // Armures — Défense
        ARMOR_REQ.put(Items.f_42476_, 5);
        ARMOR_REQ.put(Items.f_42477_, 5);
        ARMOR_REQ.put(Items.f_42478_, 5);
        ARMOR_REQ.put(Items.f_42479_, 5);
        ARMOR_REQ.put(Items.f_42468_, 20);
        ARMOR_REQ.put(Items.f_42469_, 20);
        ARMOR_REQ.put(Items.f_42470_, 20);
        ARMOR_REQ.put(Items.f_42471_, 20);
        ARMOR_REQ.put(Items.f_42354_, 25);
        ARMOR_REQ.put(Items.f_42472_, 45);
        ARMOR_REQ.put(Items.f_42473_, 45);
        ARMOR_REQ.put(Items.f_42474_, 45);
        ARMOR_REQ.put(Items.f_42475_, 45);
        ARMOR_REQ.put(Items.f_42741_, 60);
        ARMOR_REQ.put(Items.f_42480_, 70);
        ARMOR_REQ.put(Items.f_42481_, 70);
        ARMOR_REQ.put(Items.f_42482_, 70);
        ARMOR_REQ.put(Items.f_42483_, 70);

        // Armes à distance — Archerie
        RANGED_REQ.put(Items.f_42411_, 15);
        RANGED_REQ.put(Items.f_42717_, 30);
        RANGED_REQ.put(Items.f_42713_, 55);
    }

    /**
     * Only the four armour slots are checked; the hands are handled by the attack and right-click
     * events.
     */
    private static final EquipmentSlot[] ARMOR_SLOTS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
    };

    // ── Helpers ──────────────────────────────────────────────────────────────

    private static int skillLevel(ServerPlayer player, int skillIndex) {
        // Looks up the data on each call, so a level changed by a command takes effect at the very
        // next check.
        RpgSkillData data = RpgSkillData.getOrCreate(player.m_20194_().m_129783_());
        return data.getLevel(player.m_20148_(), skillIndex);
    }

    // ── Armes de mêlée — vérification à l'attaque ────────────────────────────

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ItemStack held = player.m_21205_();
        // An empty hand or an unlisted item gives null, and the attack goes ahead.
        Integer required = WEAPON_REQ.get(held.m_41720_());
        if (required == null) return;

        int level = skillLevel(player, ATTAQUE);
        // The minimum is inclusive: with a requirement of 20, level 20 passes and level 19 is
        // blocked.
        if (level >= required) return;

        // Cancelling stops only this attack; the weapon stays in the player's hand.
        event.setCanceled(true);
        warn(player, ATTAQUE, level, required);
    }

    // ── Armes à distance — vérification au clic droit ────────────────────────

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ItemStack held = event.getItemStack();
        Integer required = RANGED_REQ.get(held.m_41720_());
        if (required == null) return;

        int level = skillLevel(player, ARCHERIE);
        if (level >= required) return;

        event.setCanceled(true);
        // Besides cancelling, the FAIL result is what the interaction reports, so the item is not
        // used.
        event.setCancellationResult(InteractionResult.FAIL);
        warn(player, ARCHERIE, level, required);
    }

    // ── Armures — retrait automatique périodique ──────────────────────────────

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (player.m_9236_().m_5776_()) return;
        if (player.f_19797_ % 20 != 0) return; // toutes les secondes

        // The level is read once per pass and shared by all four slots.
        int level = skillLevel(player, DEFENSE);

        for (EquipmentSlot slot : ARMOR_SLOTS) {
            ItemStack piece = player.m_6844_(slot);
            if (piece.m_41619_()) continue;
            Integer required = ARMOR_REQ.get(piece.m_41720_());
            if (required == null) continue;
            if (level >= required) continue;

            // The slot is emptied before the saved stack reference is handed to m_36176_, so the
            // piece leaves the slot before it is dropped.
            player.m_8061_(slot, ItemStack.f_41583_);
            // Éjecte la pièce retirée au sol
            player.m_36176_(piece, false);
            // One warning goes out per removed piece, so taking off several pieces in one pass
            // sends several messages.
            warn(player, DEFENSE, level, required);
        }
    }

    // ── Message d'avertissement ──────────────────────────────────────────────

    private static void warn(ServerPlayer player, int skillIndex, int level, int required) {
        player.m_5661_(
            Component.m_237110_(
                "brarotia.rpg.gear.insufficient_level",
                Component.m_237115_(RpgSkillData.SKILL_NAME_KEYS[skillIndex]),
                level, required
            ),
            true // affiché dans la barre d'action
        );
    }
}
