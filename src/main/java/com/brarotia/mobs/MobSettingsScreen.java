/*
 * Shows a centred panel of eighteen labelled toggle rows filled from an OpenMobSettingsPacket,
 * lets the player flip flags and step six numeric values, and on save sends them back in a
 * SaveMobSettingsPacket before switching to HubScreen. All flags live in the states array, indexed
 * like LABEL_KEYS, with index 0 acting as a master switch that gates the other toggles and the -/+
 * buttons. Each row keeps a fixed offset from the content top, and scrollOffset shifts it.
 * updateScroll moves and hides widgets whenever the offset changes or the widgets are rebuilt. The
 * render method draws labels and values from the same offset and the same visibility test.
 */
package com.brarotia.mobs;

import com.brarotia.core.ui.ToggleButton;
import com.brarotia.hub.HubScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

/**
 * Mob Settings GUI: a scrollable list of toggles, with -/+ buttons for the
 * adjustable values while Maudit is enabled.
 *
 * Auto-sizing panel, scrollable content, slim draggable scrollbar.
 */
public class MobSettingsScreen extends Screen {

    /**
     * The panel is capped by these maxima and by the screen size minus MARGIN. On a 300-wide
     * screen, panelW is min(360, 280) = 280 and panelX is 10.
     */
    private static final int MAX_PANEL_W = 360;
    private static final int MAX_PANEL_H = 400;
    private static final int MARGIN = 20;
    private static final int PADDING = 12;
    /**
     * ROW_H is both the spacing between rows and the distance one unit of scroll-wheel delta moves
     * the content.
     */
    private static final int ROW_H = 26;
    private static final int HEADER_H = 26;
    private static final int FOOTER_H = 34;

    /**
     * The position in this array is the index used by states, adjustValue, the value switch in the
     * render method and the save packet mapping, so reordering it desynchronises all four.
     */
    private static final String[] LABEL_KEYS = {
            "brarotia.maudit.label.enabled",
            "brarotia.mob.label.passive_animals",
            "brarotia.maudit.label.damage_received",
            "brarotia.maudit.label.mob_crits",
            "brarotia.maudit.label.random_negative_effects",
            "brarotia.maudit.label.longer_negative_effects",
            "brarotia.maudit.label.permanent_fire",
            "brarotia.mob.label.aggro_boost",
            "brarotia.maudit.label.no_sleep",
            "brarotia.mob.label.xp_loot_multiplier",
            "brarotia.maudit.label.mob_buffs_spawn",
            "brarotia.maudit.label.mob_random_equipment",
            "brarotia.maudit.label.no_creeper_cloud",
            "brarotia.mob.label.smart_ai",
            "brarotia.mob.label.zombie_break_blocks",
            "brarotia.maudit.label.mob_move_speed",
            "brarotia.maudit.label.mob_attack_speed",
            "brarotia.maudit.label.night_vision_reduction"
    };

    /**
     * Flags are held in LABEL_KEYS order. Index 0 is the master switch that mauditActive reads.
     */
    private final boolean[] states;
    private final boolean neutralMobsForced; // no row on screen: sent back as received
    /**
     * These working copies of the adjustable values are changed only through adjustValue and are
     * sent only when Save is pressed.
     */
    private float damageMultiplierValue;
    private int mobCritChance;
    private float longerEffectsValue;
    private int xpMultiplierValue;
    private float mobMoveSpeedValue;
    private float mobAttackSpeedValue;

    /**
     * Scroll offset in pixels, kept within [0, maxScroll()] by clampScroll at every write.
     */
    private float scrollOffset = 0;
    private boolean draggingScroll = false;
    /**
     * The press position and the offset at that moment are stored so that dragging computes from
     * the start of the drag rather than adding up small steps.
     */
    private int dragStartY;
    private float dragStartOffset;

    /**
     * Holds one row's widgets and its unscrolled offset from the content top. minus and plus stay
     * null for rows without a value, and for every row while the master switch is off.
     */
    private static class Row {
        final int baseY;
        final AbstractWidget toggle;
        final AbstractWidget minus;
        final AbstractWidget plus;
        Row(int baseY, AbstractWidget toggle, AbstractWidget minus, AbstractWidget plus) {
            this.baseY = baseY;
            this.toggle = toggle;
            this.minus = minus;
            this.plus = plus;
        }
    }

    private final List<Row> rows = new ArrayList<>();

    /**
     * The states array must list the packet flags in LABEL_KEYS order, so index 9 (tripleXp) goes
     * with the xp_loot_multiplier label and index 15 (mobSpeedBoost) with mob_move_speed.
     */
    public MobSettingsScreen(OpenMobSettingsPacket pkt) {
        super(Component.m_237115_("brarotia.mob.settings.title"));
        this.states = new boolean[]{
                pkt.mauditEnabled,   // [0]
                pkt.passiveAnimalsHostile,
                pkt.damageMultiplier,
                pkt.mobCrits,
                pkt.negativeEffects,
                pkt.longerEffects,
                pkt.permanentFire,
                pkt.neutralAggro,
                pkt.noSleep,
                pkt.tripleXp,
                pkt.mobBuffs,
                pkt.mobEquipment,
                pkt.noCreeperCloud,
                pkt.smartMobAI,
                pkt.zombieBreakBlocks,
                pkt.mobSpeedBoost,
                pkt.mobAttackSpeedBoost,
                pkt.nightVisionReduction
        };
        this.neutralMobsForced = pkt.neutralMobsForced;
        this.damageMultiplierValue = pkt.damageMultiplierValue;
        this.mobCritChance = pkt.mobCritChance;
        this.longerEffectsValue = pkt.longerEffectsValue;
        this.xpMultiplierValue = pkt.xpMultiplierValue;
        this.mobMoveSpeedValue = pkt.mobMoveSpeedValue;
        this.mobAttackSpeedValue = pkt.mobAttackSpeedValue;
    }

    /**
     * On a 240-high screen, panelH is min(400, 220) = 220 and panelY is 10.
     */
    private int panelW() { return Math.min(MAX_PANEL_W, this.f_96543_ - MARGIN); }
    private int panelH() { return Math.min(MAX_PANEL_H, this.f_96544_ - MARGIN); }
    private int panelX() { return (this.f_96543_ - panelW()) / 2; }
    private int panelY() { return (this.f_96544_ - panelH()) / 2; }

    private int contentTop() { return panelY() + HEADER_H; }
    /**
     * The content area is the panel minus the header and the footer. With a panel height of 220 it
     * is 220 - 26 - 34 = 160 pixels high.
     */
    private int contentBottom() { return panelY() + panelH() - FOOTER_H; }
    private int contentHeight() { return contentBottom() - contentTop(); }
    /**
     * Eighteen rows give 18 * 26 = 468 pixels. Against a 160-pixel area, maxScroll is 308, and it
     * is 0 when everything fits.
     */
    private int totalContentHeight() { return LABEL_KEYS.length * ROW_H; }
    private float maxScroll() { return Math.max(0, totalContentHeight() - contentHeight()); }
    private float clampScroll(float v) { return Math.max(0, Math.min(maxScroll(), v)); }

    private int sbX() { return panelX() + panelW() - 8; }
    private int sbTop() { return contentTop() + 2; }
    private int sbH() { return contentHeight() - 4; }
    private int thumbH() {
        if (maxScroll() <= 0) return sbH();
        // The thumb is proportional to the visible fraction and never shorter than 14 pixels. For
        // example, 160 / 468 * 156 gives 53.
        return Math.max(14, (int)((float) contentHeight() / Math.max(1, totalContentHeight()) * sbH()));
    }
    private int thumbY() {
        if (maxScroll() <= 0) return sbTop();
        // The thumb moves across the free track length in step with the offset. Halfway, at offset
        // 154, it sits at sbTop + 0.5 * (156 - 53) = sbTop + 51.
        return sbTop() + (int)((scrollOffset / maxScroll()) * (sbH() - thumbH()));
    }

    @Override
    public boolean m_6913_() { return false; }

    private boolean mauditActive() { return states[0]; }

    @Override
    protected void m_7856_() {
        // The method runs again on every rebuild, so old rows are dropped before widgets are
        // created anew.
        rows.clear();
        int pw = panelW();
        int px = panelX();

        int toggleW = 60;
        int valueBtnW = 18;
        // The toggle is right-aligned 8 pixels inside the panel edge. With px 10 and pw 280,
        // toggleX is 222.
        int toggleX = px + pw - 8 - toggleW;

        for (int i = 0; i < LABEL_KEYS.length; i++) {
            // baseY is relative to the content top. The real on-screen y is applied later by
            // updateScroll.
            int baseY = i * ROW_H;
            int idx = i;

            ToggleButton toggle = new ToggleButton(
                    toggleX, contentTop() + baseY, toggleW, 22, "", states[idx],
                    b -> {
                        // Turning the master switch off clears every other flag. Turning it on leaves
                        // the other flags as they were. Either way m_232761_ rebuilds the rows, so the
                        // -/+ buttons come and go with it.
                        if (idx == 0) {
                            boolean newState = !states[0];
                            states[0] = newState;
                            ((ToggleButton) b).setState(newState);
                            if (!newState) {
                                for (int j = 1; j < states.length; j++) states[j] = false;
                            }
                            m_232761_();
                        } else {
                            // While the master switch is off, these toggles ignore clicks and
                            // their labels are drawn grey.
                            if (!mauditActive()) return;
                            states[idx] = !states[idx];
                            ((ToggleButton) b).setState(states[idx]);
                        }
                    }
            );
            m_142416_(toggle);

            AbstractWidget minus = null;
            AbstractWidget plus = null;

            // [2]=Damage, [3]=Crits, [5]=LongerEffects, [9]=XP, [15]=MoveSpeed, [16]=AttackSpeed
            if ((idx == 2 || idx == 3 || idx == 5 || idx == 9 || idx == 15 || idx == 16) && mauditActive()) {
                // Working left from the toggle, the layout has a 10-pixel gap, two 18-pixel
                // buttons and a 34-pixel value slot. With toggleX 222, valX is 142 and plus sits
                // at 194, ending 10 pixels before the toggle.
                int valX = toggleX - 10 - valueBtnW * 2 - 34;
                minus = m_142416_(Button.m_253074_(
                        Component.m_237113_("-"),
                        b -> { if (mauditActive()) adjustValue(idx, -1); }
                ).m_252794_(valX, contentTop() + baseY).m_253046_(valueBtnW, 20).m_253136_());

                plus = m_142416_(Button.m_253074_(
                        Component.m_237113_("+"),
                        b -> { if (mauditActive()) adjustValue(idx, 1); }
                ).m_252794_(valX + valueBtnW + 34, contentTop() + baseY).m_253046_(valueBtnW, 20).m_253136_());
            }

            // A Row is added for every index, even without value buttons, so rows.get(i) in the
            // render method matches LABEL_KEYS[i].
            rows.add(new Row(baseY, toggle, minus, plus));
        }

        int footerY = panelY() + panelH() - FOOTER_H + 6;
        // The two footer buttons split the width left after padding and a 10-pixel gap. A 280-wide
        // panel gives (280 - 24 - 10) / 2 = 123 each.
        int btnW = (panelW() - PADDING * 2 - 10) / 2;

        m_142416_(Button.m_253074_(
                Component.m_237115_("brarotia.common.save"),
                b -> {
                    // Arguments follow the SaveMobSettingsPacket constructor order, not the states
                    // order: states[1] comes first, then the neutralMobsForced value received in
                    // the open packet, then the master switch.
                    MobSettingsNetwork.CHANNEL.sendToServer(new SaveMobSettingsPacket(
                            states[1],
                            neutralMobsForced,
                            states[0],
                            states[2], damageMultiplierValue,
                            states[3], mobCritChance,
                            states[4],
                            states[5], longerEffectsValue,
                            states[6],
                            states[7],
                            states[8],
                            states[9], xpMultiplierValue,
                            states[9],
                            states[10],
                            states[11],
                            states[12],
                            states[13],
                            states[14],
                            states[15], mobMoveSpeedValue,
                            states[16], mobAttackSpeedValue,
                            states[17]
                    ));
                    this.f_96541_.m_91152_(new HubScreen());
                }
        ).m_252794_(panelX() + PADDING, footerY).m_253046_(btnW, 20).m_253136_());

        m_142416_(Button.m_253074_(
                Component.m_237115_("brarotia.common.back"),
                b -> this.f_96541_.m_91152_(new HubScreen())
        ).m_252794_(panelX() + PADDING + btnW + 10, footerY).m_253046_(btnW, 20).m_253136_());

        // Positions and visibility are applied right away so a rebuilt screen keeps the current
        // scroll offset, clamped to the range of the new size.
        scrollOffset = clampScroll(scrollOffset);
        updateScroll();
    }

    /**
     * Each value is stepped and clamped to its own range, and any other index is ignored. For
     * example, a crit chance of 95 plus one step gives 100, and another plus leaves it at 100.
     */
    private void adjustValue(int idx, int direction) {
        if (idx == 2) { // Damage Multiplier
            // The value moves in 0.5 steps within 0.5 to 10.0, so 1.0 minus one step gives 0.5,
            // and a further minus keeps 0.5.
            damageMultiplierValue = Math.max(0.5f, Math.min(10.0f, damageMultiplierValue + direction * 0.5f));
        } else if (idx == 3) { // Mob Crits Chance
            mobCritChance = Math.max(0, Math.min(100, mobCritChance + direction * 5));
        } else if (idx == 5) { // Longer Effects
            longerEffectsValue = Math.max(1.0f, Math.min(5.0f, longerEffectsValue + direction * 0.5f));
        } else if (idx == 9) { // XP Multiplier
            // The value moves in integer steps of 1, from 1 to 10.
            xpMultiplierValue = Math.max(1, Math.min(10, xpMultiplierValue + direction));
        } else if (idx == 15) { // Mob Move Speed (0.5x - 20.0x)
            mobMoveSpeedValue = Math.max(0.5f, Math.min(20.0f, mobMoveSpeedValue + direction * 0.5f));
        } else if (idx == 16) { // Mob Attack Speed (1x - 50x)
            mobAttackSpeedValue = Math.max(1.0f, Math.min(50.0f, mobAttackSpeedValue + direction * 1.0f));
        }
    }

    private void updateScroll() {
        int top = contentTop();
        int bottom = contentBottom();
        for (Row row : rows) {
            // Row 3 has baseY 78. With a top of 36 and an offset of 50, its y is 36 + 78 - 50 =
            // 64.
            int y = top + row.baseY - (int) scrollOffset;
            // A row's widgets are visible only while the row lies fully inside the content area,
            // so none spills over the header or footer and takes their clicks.
            boolean visible = (y >= top) && (y + ROW_H <= bottom);
            // All three widgets of a row receive the same y and visibility, so they scroll and
            // hide together.
            row.toggle.m_253211_(y);
            row.toggle.f_93624_ = visible;
            if (row.minus != null) {
                row.minus.m_253211_(y);
                row.minus.f_93624_ = visible;
            }
            if (row.plus != null) {
                row.plus.m_253211_(y);
                row.plus.f_93624_ = visible;
            }
        }
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        // The offset is clamped on every notch, so wheeling past either end leaves it at 0 or at
        // maxScroll.
        scrollOffset = clampScroll(scrollOffset - (float)(delta * ROW_H));
        updateScroll();
        return true;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int mx = (int) mouseX, my = (int) mouseY;
        // A hit on the 6-pixel track starts a drag only when there is something to scroll.
        // Pressing anywhere on the track does not jump the thumb.
        if (mx >= sbX() && mx <= sbX() + 6 && my >= sbTop() && my <= sbTop() + sbH() && maxScroll() > 0) {
            draggingScroll = true;
            dragStartY = my;
            dragStartOffset = scrollOffset;
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (draggingScroll) {
            int dy = (int) mouseY - dragStartY;
            // The ratio maps track pixels to content pixels. Here 308 / (156 - 53) is about 2.99,
            // so a 10-pixel drag scrolls about 30 pixels.
            float ratio = maxScroll() / Math.max(1, sbH() - thumbH());
            scrollOffset = clampScroll(dragStartOffset + dy * ratio);
            updateScroll();
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Any release ends a scrollbar drag before the event is passed on.
        draggingScroll = false;
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        m_280273_(gfx);
        int pw = panelW(), ph = panelH();
        int px = panelX(), py = panelY();
        int cx = px + pw / 2;
        int top = contentTop(), bottom = contentBottom();

        gfx.m_280509_(px, py, px + pw, py + ph, 0xCC000000);
        gfx.m_280637_(px, py, pw, ph, 0xFF2255CC);

        gfx.m_280137_(this.f_96547_,
                I18n.m_118938_("brarotia.mob.settings.title").toUpperCase(Locale.ROOT),
                cx, py + 10, 0xFF55AAFF);

        // The same visibility test as updateScroll is used, so labels appear exactly where their
        // widgets are shown.
        for (int i = 0; i < LABEL_KEYS.length; i++) {
            int y = top + rows.get(i).baseY - (int) scrollOffset;
            if (y < top || y + ROW_H > bottom) continue;

            // While the master switch is off, every label except the master row's is greyed.
            int txtColor = (!mauditActive() && i > 0) ? 0xFF555555 : 0xFFDDDDDD;
            gfx.m_280056_(this.f_96547_, I18n.m_118938_(LABEL_KEYS[i]), px + PADDING, y + 6, txtColor, false);

            // The format depends on the row. A damage value of 1.5 shows "x1.5", a crit chance of
            // 25 shows "25%", and an attack speed of 3.0 shows "x3".
            String valueText = switch (i) {
                case 2  -> String.format("x%.1f", damageMultiplierValue);
                case 3  -> mobCritChance + "%";
                case 5  -> String.format("x%.1f", longerEffectsValue);
                case 9  -> "x" + xpMultiplierValue;
                case 15 -> String.format("x%.1f", mobMoveSpeedValue);
                case 16 -> String.format("x%.0f", mobAttackSpeedValue);
                default -> null;
            };
            if (valueText != null) {
                int toggleW = 60;
                int toggleX = px + pw - 8 - toggleW;
                int valueBtnW = 18;
                // This repeats the layout arithmetic from the widget-building method and must stay
                // identical to it, or the text drifts away from the -/+ buttons.
                int valX = toggleX - 10 - valueBtnW * 2 - 34;

                // The value slot runs from valX + 18 to valX + 52, so valX + 35 is its centre.
                int centerX = valX + valueBtnW + 17;
                gfx.m_280137_(this.f_96547_, valueText, centerX, y + 6, 0xFFAAAAAA);
            }
        }

        gfx.m_280509_(px, py, px + pw, top, 0xCC000000);
        gfx.m_280509_(px, bottom, px + pw, py + ph, 0xCC000000);

        // The scrollbar track and thumb are drawn only when the content is taller than the content
        // area, which matches the drag hit test.
        if (maxScroll() > 0) {
            gfx.m_280509_(sbX(), sbTop(), sbX() + 6, sbTop() + sbH(), 0xFF555555);
            gfx.m_280509_(sbX(), thumbY(), sbX() + 6, thumbY() + thumbH(), 0xFF999999);
        }

        // The superclass call comes last so the widgets draw on top of the panel and the labels.
        super.m_88315_(gfx, mouseX, mouseY, partialTick);
    }
}
