/*
 * Container screen for CatMenu, drawn only with fills and outlines on a 330×224 panel. It shows a
 * live 3D view of the menu's cat, its health and its main-hand item's durability, each colored by
 * thresholds. Three buttons send target-data, mode-cycle and RPG-data request packets for the
 * menu's catEntityId. The mode button is kept in a field so refreshModeLabel can relabel it from
 * the menu's current mode. Panel position is recomputed from the screen size in both init and the
 * background draw.
 */
package com.brarotia.cat;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * Écran d'inventaire du chat : aperçu du chat, PV, durabilité de l'arme en main
 * et boutons cible / mode / RPG.
 */
public class CatScreen extends AbstractContainerScreen<CatMenu> {

    private Button modeButton;

    public CatScreen(CatMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // Panel size used to center the panel in init and in the background draw.
        this.f_97726_ = 330;
        this.f_97727_ = 224;
    }

    // ── Init : bouton mode (état dynamique) ────────────────────────────────

    private static final int BTN_W = 96, BTN_H = 14, BTN_GAP = 6;

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int px = (this.f_96543_ - f_97726_) / 2;
        int py = (this.f_96544_ - f_97727_) / 2;

        // Three 96 px buttons and two 6 px gaps make a 300 px group. Centered in the 330 px panel,
        // it starts 15 px in.
        int groupW = BTN_W * 3 + BTN_GAP * 2;
        int groupX = px + (f_97726_ - groupW) / 2;
        int buttonY = py + 106;

        // Cible
        m_142416_(Button.m_253074_(
            Component.m_237115_("brarotia.cat.target_button"),
            b -> CatNetwork.CHANNEL.sendToServer(new RequestCatTargetDataPacket(m_6262_().catEntityId))
        ).m_252794_(groupX, buttonY).m_253046_(BTN_W, BTN_H).m_253136_());

        // Mode (dynamique)
        modeButton = m_142416_(Button.m_253074_(
            Component.m_237115_(m_6262_().getMode().labelKey()),
            b -> CatNetwork.CHANNEL.sendToServer(new CatCycleModePacket(m_6262_().catEntityId))
        ).m_252794_(groupX + BTN_W + BTN_GAP, buttonY).m_253046_(BTN_W, BTN_H).m_253136_());

        // RPG
        m_142416_(Button.m_253074_(
            Component.m_237115_("brarotia.cat.rpg_button"),
            b -> CatNetwork.CHANNEL.sendToServer(new RequestCatRpgDataPacket(m_6262_().catEntityId))
        ).m_252794_(groupX + (BTN_W + BTN_GAP) * 2, buttonY).m_253046_(BTN_W, BTN_H).m_253136_());
    }

    /**
     * Does nothing before init has created the button. Otherwise it sets the label from the menu's
     * current getMode().
     */
    public void refreshModeLabel() {
        if (modeButton != null) {
            modeButton.m_93666_(Component.m_237115_(m_6262_().getMode().labelKey()));
        }
    }

    // ── Fond custom (sans assets) ───────────────────────────────────────────

    @Override
    protected void m_7286_(GuiGraphics gfx, float partialTick, int mouseX, int mouseY) {
        int px = (this.f_96543_ - f_97726_) / 2;
        int py = (this.f_96544_ - f_97727_) / 2;

        // Fond panneau
        gfx.m_280509_(px, py, px + f_97726_, py + f_97727_, 0xCC000000);
        gfx.m_280637_(px, py, f_97726_, f_97727_, 0xFF2255CC);

        // Cadre de l'aperçu du chat
        gfx.m_280637_(px + 14, py + 14, 96, 84, 0xFF55CC77);

        // Cadre central et son séparateur
        gfx.m_280637_(px + 114, py + 14, 166, 84, 0xFFCC3333);
        // Horizontal separator spanning the inside of the central frame, 2 px in from each side.
        gfx.m_280656_(px + 116, px + 278, py + 40, 0xFFCC3333);

        // Cadre de droite
        gfx.m_280637_(px + 296, py + 14, 24, 84, 0xFF999999);

        // Aperçu 3D du chat
        Cat cat = m_6262_().getCatEntity();
        // When the menu has no cat, only the frames are drawn.
        if (cat != null) {
            int modelX = px + 62;
            int modelY = py + 54;
            InventoryScreen.m_274545_(
                    gfx, modelX, modelY, 15, mouseX, mouseY, cat);

            // PV
            float hp    = cat.m_21223_();
            float maxHp = cat.m_21233_();
            // Red at or below 20 % of max health, orange at or below 50 %, otherwise green. For
            // example, 8/20 is orange.
            int hpColor = hp <= maxHp * 0.2f ? 0xFFFF5555
                        : hp <= maxHp * 0.5f ? 0xFFFFAA00
                        : 0xFF55FF55;
            String hpText = I18n.m_118938_("brarotia.cat.hp")
                    + " " + Math.round(hp) + "/" + Math.round(maxHp);
            gfx.m_280137_(this.f_96547_, hpText, modelX, py + 86, hpColor);

            // Endurance de l'arme en main
            ItemStack tool = cat.m_21205_();
            // Durability shows only for a non-empty item that can take damage.
            if (!tool.m_41619_() && tool.m_41763_()) {
                // Remaining durability is max minus damage. The thresholds use integer division,
                // so for a max of 250 it is red at 50 or less and orange at 125 or less.
                int maxDur = tool.m_41776_(), curDur = maxDur - tool.m_41773_();
                int durColor = curDur <= maxDur / 5 ? 0xFFFF5555
                             : curDur <= maxDur / 2 ? 0xFFFFAA00
                             : 0xFF55FF55;
                String durText = I18n.m_118938_("brarotia.cat.durability")
                        + " " + curDur + "/" + maxDur;
                gfx.m_280137_(this.f_96547_, durText, modelX, py + 100, durColor);
            }
        }
    }

    // ── Labels ──────────────────────────────────────────────────────────────

    @Override
    protected void m_280003_(GuiGraphics gfx, int mouseX, int mouseY) {
        // Drawn at 8,6 relative to the panel in the title color.
        gfx.m_280056_(f_96547_, I18n.m_118938_("brarotia.cat.title").toUpperCase(Locale.ROOT),
                8, 6, 0xFFAAAAAA, false);
    }
}
