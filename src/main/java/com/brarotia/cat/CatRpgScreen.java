/*
 * Client screen listing CatSkills.COUNT skill rows, each with its level, a cost of level + 1, and
 * + / - buttons that send level-up or refund packets for catEntityId. All geometry is derived on
 * demand from the current screen size, so every method agrees after the screen size changes. Each
 * row keeps a fixed baseY in content space, and scrollOffset shifts it. updateScroll must run
 * after every change to the offset, to move the buttons and hide those outside the content band.
 * The wheel, the scrollbar drag and render all share the same clamp and thumb math.
 */
package com.brarotia.cat;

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
 * Écran RPG du chat : liste scrollable des 5 compétences avec niveau et coût.
 * Panel fixe, contenu défilable avec scroll molette + scrollbar.
 */
public class CatRpgScreen extends Screen {

    // ── Layout ─────────────────────────────────────────────────────────────
    private static final int MAX_PANEL_W  = 380;
    private static final int MAX_PANEL_H  = 260;
    private static final int MARGIN       = 20;
    private static final int PADDING      = 12;
    private static final int ROW_H        = 30;
    private static final int HEADER_H     = 40;
    private static final int FOOTER_H     = 34;

    // ── Données ────────────────────────────────────────────────────────────
    private final int   catEntityId;
    /**
     * Indexed by skill and needs at least CatSkills.COUNT entries, because render reads
     * skillLevels[i] for each row. The constructor stores the passed array as is.
     */
    private final int[] skillLevels;
    private final int   xpLevel;

    // ── Scroll ─────────────────────────────────────────────────────────────
    private float scrollOffset    = 0f;
    private boolean draggingScroll = false;
    /**
     * The mouse Y and the offset are captured when the button is pressed. Dragging then works from
     * that start point instead of adding up per-event deltas.
     */
    private int    dragStartY;
    private float  dragStartOffset;

    // ── Widgets ────────────────────────────────────────────────────────────
    private static class Row {
        /**
         * The row's vertical offset from the top of the content area, before scrolling.
         */
        final int baseY;
        final AbstractWidget plus, minus;
        Row(int baseY, AbstractWidget plus, AbstractWidget minus) {
            this.baseY = baseY; this.plus = plus; this.minus = minus;
        }
    }
    private final List<Row> rows = new ArrayList<>();

    // ── Dimensions dynamiques ──────────────────────────────────────────────
    private int panelW()    { return Math.min(MAX_PANEL_W, this.f_96543_ - MARGIN); }
    private int panelH()    { return Math.min(MAX_PANEL_H, this.f_96544_ - MARGIN); }
    private int panelX()    { return (this.f_96543_ - panelW()) / 2; }
    private int panelY()    { return (this.f_96544_ - panelH()) / 2; }
    private int contentTop()    { return panelY() + HEADER_H; }
    private int contentBottom() { return panelY() + panelH() - FOOTER_H; }
    private int contentHeight() { return contentBottom() - contentTop(); }
    /**
     * Five rows give 150 px, for example.
     */
    private int totalContentHeight() { return CatSkills.COUNT * ROW_H; }
    /**
     * With a full 260 px panel the content band is 260-40-34=186 px, which is at least 150.
     * maxScroll is then 0, scrolling is disabled and the scrollbar is hidden.
     */
    private float maxScroll() { return Math.max(0, totalContentHeight() - contentHeight()); }
    private float clampScroll(float v) { return Math.max(0, Math.min(maxScroll(), v)); }

    public CatRpgScreen(int catEntityId, int[] skillLevels, int xpLevel) {
        super(Component.m_237115_("brarotia.cat.rpg.screen.title"));
        this.catEntityId = catEntityId;
        this.skillLevels = skillLevels;
        this.xpLevel     = xpLevel;
    }

    @Override public boolean m_6913_() { return true; }

    @Override
    protected void m_7856_() {
        // Rebuilding starts from an empty list, so repeated init calls don't pile up rows.
        rows.clear();
        int pw = panelW();
        int px = panelX();

        for (int i = 0; i < CatSkills.COUNT; i++) {
            // The loop index is copied to a final local so each button's lambda sends its own
            // skill index.
            final int idx = i;
            int baseY = i * ROW_H;

            // Both buttons are 40 px wide. The plus button sits 90 px and the minus button 45 px
            // in from the padded right edge, leaving a 5 px gap between them.
            AbstractWidget plus = Button.m_253074_(Component.m_237113_("+"),
                            b -> CatNetwork.CHANNEL.sendToServer(new CatSkillLevelUpPacket(catEntityId, idx)))
                    .m_252794_(px + pw - PADDING - 90, contentTop() + baseY)
                    .m_253046_(40, 24).m_253136_();
            m_142416_(plus);

            AbstractWidget minus = Button.m_253074_(Component.m_237113_("-"),
                            b -> CatNetwork.CHANNEL.sendToServer(new CatSkillRefundPacket(catEntityId, idx)))
                    .m_252794_(px + pw - PADDING - 45, contentTop() + baseY)
                    .m_253046_(40, 24).m_253136_();
            m_142416_(minus);

            rows.add(new Row(baseY, plus, minus));
        }

        // Bouton fermer en pied de panel
        int footerY = panelY() + panelH() - FOOTER_H + 6;
        m_142416_(Button.m_253074_(Component.m_237115_("brarotia.common.close"), b -> this.m_7379_())
                .m_252794_(px + PADDING, footerY)
                .m_253046_(pw - 2 * PADDING, 20).m_253136_());

        // Buttons were placed at unscrolled positions. This moves them to the current
        // scrollOffset, which keeps its value across repeated init calls.
        updateScroll();
    }

    private void updateScroll() {
        int top = contentTop();
        int bottom = contentBottom();
        for (Row row : rows) {
            int y = top + row.baseY - (int) scrollOffset;
            // Buttons show only when the whole row fits inside the band. Render's own test still
            // draws text for partly visible rows.
            boolean visible = y >= top && y + ROW_H <= bottom;
            row.plus.m_253211_(y);
            row.plus.f_93624_ = visible;
            row.minus.m_253211_(y);
            row.minus.f_93624_ = visible;
        }
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Each wheel notch scrolls one row. A delta of 1 lowers the offset by 30 px, and the
        // result is clamped.
        scrollOffset = clampScroll(scrollOffset - (float)(delta * ROW_H));
        updateScroll();
        return true;
    }

    // ── Scrollbar geometry ─────────────────────────────────────────────────
    private int sbX() { return panelX() + panelW() - 8; }
    private int sbTop() { return contentTop() + 2; }
    private int sbH()   { return contentHeight() - 4; }
    /**
     * The thumb length is the visible share of the content times the track length, with a 14 px
     * minimum. With 120 of 150 px visible and a 116 px track, it is 92 px.
     */
    private int thumbH() {
        if (maxScroll() <= 0) return sbH();
        return Math.max(14, (int)((float)contentHeight() / Math.max(1, totalContentHeight()) * sbH()));
    }
    /**
     * Maps the offset linearly onto the track space not covered by the thumb. An offset equal to
     * maxScroll puts the thumb at the bottom.
     */
    private int thumbY() {
        if (maxScroll() <= 0) return sbTop();
        return sbTop() + (int)(scrollOffset / maxScroll() * (sbH() - thumbH()));
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int mx = (int) mouseX, my = (int) mouseY;
        // Any press on the 6 px track starts a drag, and only when there is something to scroll.
        // The offset does not jump to the click point.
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
            int my = (int) mouseY;
            // Converts mouse pixels to scroll pixels, since the thumb's free travel of sbH-thumbH
            // matches maxScroll. Math.max keeps the divisor at least 1.
            float ratio = maxScroll() / Math.max(1, sbH() - thumbH());
            scrollOffset = clampScroll(dragStartOffset + (my - dragStartY) * ratio);
            updateScroll();
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Any button release ends a drag, even one that began elsewhere.
        draggingScroll = false;
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        // Fond assombri de l'écran
        this.m_280273_(gfx);

        final int pw = panelW(), ph = panelH();
        final int px = panelX(), py = panelY();
        final int cx = px + pw / 2;
        final int top = contentTop(), bottom = contentBottom();

        // Fond
        gfx.m_280509_(px, py, px + pw, py + ph, 0xCC000000);
        gfx.m_280637_(px, py, pw, ph, 0xFF55CC77);

        // Titre + niveau
        gfx.m_280137_(this.f_96547_,
                I18n.m_118938_("brarotia.cat.rpg.screen.title").toUpperCase(Locale.ROOT),
                cx, py + 8, 0xFF55CC77);
        gfx.m_280137_(this.f_96547_,
                I18n.m_118938_("brarotia.cat.rpg.screen.level_available", xpLevel),
                cx, py + 22, 0xFFDDDDDD);

        // Lignes visibles
        for (int i = 0; i < CatSkills.COUNT; i++) {
            Row row = rows.get(i);
            int y = top + row.baseY - (int) scrollOffset;
            // Skips only rows wholly outside the band. Partly visible rows are drawn and then
            // covered by the masks below.
            if (y + ROW_H < top || y > bottom) continue;
            int level = skillLevels[i];
            // The displayed cost is computed here as level + 1, so level 2 shows a cost of 3.
            int cost  = level + 1;
            gfx.m_280056_(this.f_96547_,
                    I18n.m_118938_(CatSkills.NAME_KEYS[i]) + " : " + I18n.m_118938_("brarotia.rpg.screen.level_label", level),
                    px + PADDING, y + 8, 0xFFFFFFFF, false);
            gfx.m_280056_(this.f_96547_,
                    I18n.m_118938_("brarotia.rpg.screen.cost_label", cost),
                    px + PADDING + 180, y + 8, 0xFFAAAAAA, false);
        }

        // Masquer le contenu hors zone visible
        gfx.m_280509_(px, py, px + pw, top, 0xCC000000);
        gfx.m_280509_(px, bottom, px + pw, py + ph, 0xCC000000);

        // Scrollbar
        if (maxScroll() > 0) {
            gfx.m_280509_(sbX(), sbTop(), sbX() + 6, sbTop() + sbH(), 0xFF555555);
            gfx.m_280509_(sbX(), thumbY(), sbX() + 6, thumbY() + thumbH(), 0xFF999999);
        }

        // Widgets, including the row buttons whose visibility updateScroll set, are drawn here,
        // after the custom content.
        super.m_88315_(gfx, mouseX, mouseY, partialTick);
    }
}
