/*
 * Client screen for editing the Maudit settings received in an OpenMauditSettingsPacket. It copies
 * the sixteen flags into states and keeps the six numeric values locally, all indexed by row
 * position in LABEL_KEYS. Toggle buttons and -/+ buttons change only this local copy, and the
 * values are always kept in the ranges the server also enforces. Save packs everything into a
 * MauditSettingsPacket, sends it, and opens HubScreen; Back opens HubScreen without sending. A
 * pixel scroll offset, driven by the wheel or by dragging the scrollbar, shifts every row.
 * updateScroll repositions the widgets, and the render method recomputes label positions from the
 * same offset.
 */
package com.brarotia.maudit;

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

public class MauditSettingsScreen extends Screen {
    /**
     * The panel is capped at these sizes but shrinks on small screens to leave MARGIN free.
     */
    private static final int MAX_PANEL_W = 360;
    private static final int MAX_PANEL_H = 400;
    private static final int MARGIN      = 20;
    private static final int PADDING     = 12;

    /**
     * With 16 rows the scrollable content is 16 * 26 = 416 pixels tall.
     */
    private static final int ROW_H    = 26;
    private static final int HEADER_H = 26;
    private static final int FOOTER_H = 34;

    /**
     * Each array index is a row index, shared by states, rows, adjustValue and the value switch in
     * rendering. Rows 1, 2, 4, 8, 13 and 14 also carry a numeric value.
     */
    private static final String[] LABEL_KEYS = {
            "brarotia.maudit.label.enabled",
            "brarotia.maudit.label.damage_received",
            "brarotia.maudit.label.mob_crits",
            "brarotia.maudit.label.random_negative_effects",
            "brarotia.maudit.label.longer_negative_effects",
            "brarotia.maudit.label.permanent_fire",
            "brarotia.maudit.label.neutral_mobs_aggressive",
            "brarotia.maudit.label.no_sleep",
            "brarotia.maudit.label.xp_multiplier",
            "brarotia.maudit.label.bonus_drops",
            "brarotia.maudit.label.mob_buffs_spawn",
            "brarotia.maudit.label.mob_random_equipment",
            "brarotia.maudit.label.no_creeper_cloud",
            "brarotia.maudit.label.mob_move_speed",
            "brarotia.maudit.label.mob_attack_speed",
            "brarotia.maudit.label.night_vision_reduction"
    };

    /**
     * Flag values in LABEL_KEYS order, filled by the constructor and flipped by the toggle
     * buttons.
     */
    private final boolean[] states;
    /**
     * Numeric values edited locally; nothing reaches the server until Save builds a packet from
     * them.
     */
    private float damageMultiplierValue;
    private int mobCritChance;
    private float longerEffectsValue;
    private int xpMultiplierValue;
    private float mobMoveSpeedValue;
    private float mobAttackSpeedValue;

    /**
     * Scroll distance in pixels, kept within 0..maxScroll() by clampScroll.
     */
    private float scrollOffset = 0;
    private boolean draggingScroll = false;
    /**
     * Mouse Y and offset captured when a scrollbar drag starts; the drag handler measures from
     * these.
     */
    private int dragStartY;
    private float dragStartOffset;

    /**
     * One row's widgets plus its unscrolled offset from the content top. minus and plus stay null
     * on rows without a numeric value.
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
     * The states order here must match LABEL_KEYS and the index-based packet built on Save.
     */
    public MauditSettingsScreen(OpenMauditSettingsPacket pkt) {
        super(Component.m_237115_("brarotia.maudit.settings.title"));
        this.states = new boolean[]{
                pkt.enabled, pkt.damageMultiplier, pkt.mobCrits, pkt.negativeEffects,
                pkt.longerEffects, pkt.permanentFire, pkt.neutralAggro, pkt.noSleep,
                pkt.tripleXp, pkt.starDrops, pkt.mobBuffs, pkt.mobEquipment,
                pkt.noCreeperCloud, pkt.mobSpeedBoost, pkt.mobAttackSpeedBoost,
                pkt.nightVisionReduction
        };
        this.damageMultiplierValue = pkt.damageMultiplierValue;
        this.mobCritChance = pkt.mobCritChance;
        this.longerEffectsValue = pkt.longerEffectsValue;
        this.xpMultiplierValue = pkt.xpMultiplierValue;
        this.mobMoveSpeedValue = pkt.mobMoveSpeedValue;
        this.mobAttackSpeedValue = pkt.mobAttackSpeedValue;
    }

    /**
     * Example: with f_96543_ = 300 the width is min(360, 280) = 280, and panelX centers it at (300
     * - 280) / 2 = 10.
     */
    private int panelW() { return Math.min(MAX_PANEL_W, this.f_96543_ - MARGIN); }
    private int panelH() { return Math.min(MAX_PANEL_H, this.f_96544_ - MARGIN); }

    private int panelX() { return (this.f_96543_ - panelW()) / 2; }
    private int panelY() { return (this.f_96544_ - panelH()) / 2; }

    /**
     * The content band lies between a 26-pixel header and a 34-pixel footer, so contentHeight is
     * panelH - 60.
     */
    private int contentTop() { return panelY() + HEADER_H; }
    private int contentBottom() { return panelY() + panelH() - FOOTER_H; }
    private int contentHeight() { return contentBottom() - contentTop(); }
    private int totalContentHeight() { return LABEL_KEYS.length * ROW_H; }

    /**
     * Example: panelH 400 gives a content height of 340, so maxScroll is 416 - 340 = 76. It is 0
     * once everything fits.
     */
    private float maxScroll() {
        return Math.max(0, totalContentHeight() - contentHeight());
    }

    private float clampScroll(float value) {
        return Math.max(0, Math.min(maxScroll(), value));
    }

    private int sbX() { return panelX() + panelW() - 8; }
    private int sbTop() { return contentTop() + 2; }
    private int sbH() { return contentHeight() - 4; }
    /**
     * The thumb is proportional to the visible fraction and at least 14 pixels. Example: sbH 336
     * gives (int)(340 / 416 * 336) = 274.
     */
    private int thumbH() {
        if (maxScroll() <= 0) return sbH();
        return Math.max(14, (int)((float)contentHeight() / Math.max(1, totalContentHeight()) * sbH()));
    }

    /**
     * Maps the offset linearly onto the free track. With the numbers above, an offset of 76 puts
     * the thumb 62 pixels below sbTop.
     */
    private int thumbY() {
        if (maxScroll() <= 0) return sbTop();
        return sbTop() + (int)(scrollOffset / maxScroll() * (sbH() - thumbH()));
    }

    @Override
    public boolean m_6913_() { return false; }

    @Override
    protected void m_7856_() {
        // Cleared first so a repeated call rebuilds the row list instead of appending duplicate
        // rows.
        rows.clear();

        int pw = panelW();
        int px = panelX();
        int toggleW = 60;
        int valueBtnW = 18;
        // The toggle column ends 8 pixels inside the right edge, exactly where the scrollbar
        // column (sbX) starts.
        int toggleX = px + pw - 8 - toggleW;

        for (int i = 0; i < LABEL_KEYS.length; i++) {
            int baseY = i * ROW_H;
            final int idx = i;

            // The callback flips the shared flag and then pushes the new value into the button so
            // its display follows states.
            AbstractWidget toggle = this.m_142416_(
                    new ToggleButton(toggleX, contentTop() + baseY, toggleW, 22, "", states[idx], b -> {
                        states[idx] = !states[idx];
                        ((ToggleButton) b).setState(states[idx]);
                    })
            );

            // Left null for flag-only rows; updateScroll checks for this.
            AbstractWidget minus = null;
            AbstractWidget plus = null;

            // Numeric-value rows: add a value-adjust pair to the left of the toggle column
            if (idx == 1 || idx == 2 || idx == 4 || idx == 8 || idx == 13 || idx == 14) {
                // valX = toggleX - 80. Minus spans valX..valX+18, plus starts at valX+52, and the
                // 34-pixel gap between them holds the value text drawn during rendering.
                int valX = toggleX - 10 - valueBtnW * 2 - 34;
                minus = this.m_142416_(
                        Button.m_253074_(Component.m_237113_("-"), b -> adjustValue(idx, -1))
                                .m_252794_(valX, contentTop() + baseY)
                                .m_253046_(valueBtnW, 20)
                                .m_253136_()
                );
                plus = this.m_142416_(
                        Button.m_253074_(Component.m_237113_("+"), b -> adjustValue(idx, 1))
                                .m_252794_(valX + valueBtnW + 34, contentTop() + baseY)
                                .m_253046_(valueBtnW, 20)
                                .m_253136_()
                );
            }

            // baseY is stored unscrolled; updateScroll subtracts the offset each time.
            rows.add(new Row(baseY, toggle, minus, plus));
        }

        // Footer buttons
        int footerY = panelY() + panelH() - FOOTER_H + 6;
        // Two equal buttons with a 10-pixel gap: pw 360 gives (360 - 24 - 10) / 2 = 163.
        int btnW = (pw - PADDING * 2 - 10) / 2;
        this.m_142416_(
                Button.m_253074_(Component.m_237115_("brarotia.common.save"), b -> {
                            // States are read by index, so states[8] feeds tripleXp and states[9]
                            // feeds starDrops; this must stay aligned with the constructor and the
                            // packet's parameter order.
                            MauditNetwork.CHANNEL.sendToServer(new MauditSettingsPacket(
                                    states[0],
                                    states[1], damageMultiplierValue,
                                    states[2], mobCritChance,
                                    states[3],
                                    states[4], longerEffectsValue,
                                    states[5], states[6], states[7],
                                    states[8], xpMultiplierValue,
                                    states[9], states[10], states[11],
                                    states[12], states[13], mobMoveSpeedValue,
                                    states[14], mobAttackSpeedValue,
                                    states[15]
                            ));
                            // The screen is replaced only after sending, so an unsaved edit is
                            // lost here as well as with Back.
                            this.f_96541_.m_91152_(new HubScreen());
                        })
                        .m_252794_(px + PADDING, footerY)
                        .m_253046_(btnW, 20)
                        .m_253136_()
        );
        // Back sends nothing, so local edits are discarded.
        this.m_142416_(
                Button.m_253074_(Component.m_237115_("brarotia.common.back"), b -> this.f_96541_.m_91152_(new HubScreen()))
                        .m_252794_(px + PADDING + btnW + 10, footerY)
                        .m_253046_(btnW, 20)
                        .m_253136_()
        );

        // Re-clamped because a new panel size can lower maxScroll below the previous offset.
        scrollOffset = clampScroll(scrollOffset);
        updateScroll();
    }

    /**
     * Each numeric row has its own step and the same range the server's handle clamps to, so the
     * client never sends a value the server would change.
     */
    private void adjustValue(int idx, int direction) {
        // Example: damage 9.8 plus one step gives 10.3, clamped to 10.0. Crit chance 98 plus 5
        // gives 103, clamped to 100.
        if (idx == 1) damageMultiplierValue = Math.max(0.5f, Math.min(10.0f, damageMultiplierValue + direction * 0.5f));
        else if (idx == 2) mobCritChance = Math.max(0, Math.min(100, mobCritChance + direction * 5));
        else if (idx == 4) longerEffectsValue = Math.max(1.0f, Math.min(5.0f, longerEffectsValue + direction * 0.5f));
        else if (idx == 8) xpMultiplierValue = Math.max(1, Math.min(10, xpMultiplierValue + direction));
        else if (idx == 13) mobMoveSpeedValue = Math.max(0.5f, Math.min(20.0f, mobMoveSpeedValue + direction * 0.5f));
        else if (idx == 14) mobAttackSpeedValue = Math.max(1.0f, Math.min(50.0f, mobAttackSpeedValue + direction * 1.0f));
    }

    private void updateScroll() {
        int top = contentTop();
        int bottom = contentBottom();

        for (Row row : rows) {
            // The int cast truncates the fractional offset, keeping widgets on whole-pixel rows.
            int y = top + row.baseY - (int) scrollOffset;
            // Visible only while the row lies fully inside the content area, so no widget spills
            // over the header or footer and takes their clicks.
            boolean visible = (y >= top && y + ROW_H <= bottom);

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
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // One wheel unit moves one row height; a positive delta lowers the offset and scrolls
        // toward the top.
        scrollOffset = clampScroll(scrollOffset - (float)(delta * ROW_H));
        updateScroll();
        return true;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int mx = (int) mouseX, my = (int) mouseY;
        // The hit box is the 6-pixel scrollbar column over the whole track, not only the thumb.
        if (mx >= sbX() && mx <= sbX() + 6 && my >= sbTop() && my <= sbTop() + sbH()) {
            if (maxScroll() > 0) {
                draggingScroll = true;
                dragStartY = my;
                dragStartOffset = scrollOffset;
                return true;
            }
        }
        // Without scrollable content, or outside the bar, the click goes on to the widgets.
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (draggingScroll) {
            int my = (int) mouseY;
            // Converts track pixels to content pixels: 76 / (336 - 274) ≈ 1.23 offset per pixel.
            // The max(1, ...) avoids dividing by zero when the thumb fills the track.
            float ratio = maxScroll() / Math.max(1, sbH() - thumbH());
            // Measured from the drag start rather than summing dragY, so rounding cannot build up
            // over a long drag.
            float newOffset = dragStartOffset + (my - dragStartY) * ratio;
            scrollOffset = clampScroll(newOffset);
            updateScroll();
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Cleared on any release, even outside the bar, so a drag cannot stay stuck.
        draggingScroll = false;
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(gfx);

        final int pw = panelW();
        final int ph = panelH();
        final int px = panelX();
        final int py = panelY();
        final int cx = px + pw / 2;
        final int top = contentTop();
        final int bottom = contentBottom();

        gfx.m_280509_(px, py, px + pw, py + ph, 0xCC000000);
        gfx.m_280637_(px, py, pw, ph, 0xFFCC2222);
        gfx.m_280137_(this.f_96547_, I18n.m_118938_("brarotia.maudit.settings.title").toUpperCase(Locale.ROOT), cx, py + 10, 0xFFCC2222);

        // Labels
        for (int i = 0; i < LABEL_KEYS.length; i++) {
            // A looser test than widget visibility: partly visible labels are still drawn, and the
            // strips below cover their overflow.
            int y = top + rows.get(i).baseY - (int) scrollOffset;
            if (y + ROW_H < top || y > bottom) continue;

            gfx.m_280056_(this.f_96547_, I18n.m_118938_(LABEL_KEYS[i]), px + PADDING, y + 6, 0xFFDDDDDD, false);

            // Only the six numeric rows produce text; null skips the value column.
            String valueText = switch (i) {
                case 1  -> String.format("x%.1f", damageMultiplierValue);
                case 2  -> mobCritChance + "%";
                case 4  -> String.format("x%.1f", longerEffectsValue);
                case 8  -> "x" + xpMultiplierValue;
                case 13 -> String.format("x%.1f", mobMoveSpeedValue);
                case 14 -> String.format("x%.0f", mobAttackSpeedValue);
                default -> null;
            };

            if (valueText != null) {
                // Repeats the layout constants from widget creation; both places must change
                // together.
                int toggleW = 60;
                int toggleX = px + pw - 8 - toggleW;
                int valX = toggleX - 10 - 18 * 2 - 34;
                // valX + 35 is the middle of the 34-pixel gap between the minus and plus buttons.
                gfx.m_280137_(this.f_96547_, valueText, valX + 18 + 17, y + 6, 0xFFAAAAAA);
            }
        }

        // Clip strips + scrollbar
        gfx.m_280509_(px, py, px + pw, top, 0xCC000000);
        // Drawn after the labels so label text scrolled into the header or footer band is painted
        // over.
        gfx.m_280509_(px, bottom, px + pw, py + ph, 0xCC000000);

        // The scrollbar is drawn only when content overflows, matching the click test.
        if (maxScroll() > 0) {
            gfx.m_280509_(sbX(), sbTop(), sbX() + 6, sbTop() + sbH(), 0xFF555555);
            gfx.m_280509_(sbX(), thumbY(), sbX() + 6, thumbY() + thumbH(), 0xFF999999);
        }

        // Called last, so whatever the superclass draws lands on top of the panel, labels and
        // strips.
        super.m_88315_(gfx, mouseX, mouseY, partialTick);
    }
}
