/*
 * Client-side panel for nudging and turning a house placement preview, then sending the final
 * choice to the server. Every button changes state held in HousePlacementPreview through move and
 * rotate. The draw pass reads that same state back through getRot and getOrigin, so the screen
 * keeps no position of its own. Confirm and cancel both send a ConfirmHousePlacementPacket built
 * from the current origin and rotation, then stop the preview and close the screen.
 */
package com.brarotia.structures;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

public class HousePlacementScreen extends Screen {

    /**
     * Every button and label below is placed as an offset from the corner given by px() and py(),
     * so changing these sizes moves the whole layout together.
     */
    private static final int PW = 280, PH = 185;

    public HousePlacementScreen() {
        super(Component.m_237115_("brarotia.house.title"));
    }

    @Override public boolean m_7043_() { return false; }
    @Override public boolean m_6913_() { return false; }

    /**
     * This is half of what f_96543_ leaves after the panel width: with f_96543_ = 480 the panel
     * starts at x = (480 - 280) / 2 = 100.
     */
    private int px() { return (f_96543_ - PW) / 2; }
    /**
     * The panel bottom sits 10 pixels above f_96544_: with f_96544_ = 270, py = 270 - 185 - 10 =
     * 75.
     */
    private int py() { return f_96544_ - PH - 10; }

    @Override
    protected void m_7856_() {
        int px = px(), py = py();
        // West spans cx - 40 to cx - 16 and east spans cx + 16 to cx + 40, which leaves exactly
        // one gap on each side of the middle cell at cx - 12 to cx + 12.
        int bs = 24, gap = 4;

        // The direction pad is centered 58 pixels in from the panel's left edge; rotate sits in
        // the middle cell, north above it and south below it, rows bs + gap = 28 apart.
        int cx = px + 58;
        // Each arrow moves the preview one block along a single axis: north passes -1 on Z and
        // south passes +1.
        m_142416_(Button.m_253074_(Component.m_237115_("brarotia.house.dir.north"),
                        btn -> HousePlacementPreview.move(0, 0, -1))
                .m_252794_(cx - bs/2, py + 18).m_253046_(bs, bs).m_253136_());

        m_142416_(Button.m_253074_(Component.m_237115_("brarotia.house.dir.south"),
                        btn -> HousePlacementPreview.move(0, 0, 1))
                .m_252794_(cx - bs/2, py + 74).m_253046_(bs, bs).m_253136_());

        // West and east step X by -1 and +1, leaving Y and Z unchanged.
        m_142416_(Button.m_253074_(Component.m_237115_("brarotia.house.dir.west"),
                        btn -> HousePlacementPreview.move(-1, 0, 0))
                .m_252794_(cx - bs - gap - bs/2, py + 46).m_253046_(bs, bs).m_253136_());

        m_142416_(Button.m_253074_(Component.m_237115_("brarotia.house.dir.east"),
                        btn -> HousePlacementPreview.move(1, 0, 0))
                .m_252794_(cx + gap + bs/2, py + 46).m_253046_(bs, bs).m_253136_());

        // Rotating rebuilds the widgets so the screen reflects the new orientation
        m_142416_(Button.m_253074_(Component.m_237113_("↻"),
                        btn -> { HousePlacementPreview.rotate(1); m_232761_(); })
                .m_252794_(cx - bs/2, py + 46).m_253046_(bs, bs).m_253136_());

        // The height column starts 62 pixels left of the panel's right edge, so its 54-wide
        // buttons end 8 pixels short of that edge. Rows 24 apart at height 22 (py + 30, 54, 78,
        // 102) leave 2-pixel gaps.
        int hx = px + PW - 62;
        m_142416_(Button.m_253074_(Component.m_237113_("Y+1"),
                        btn -> HousePlacementPreview.move(0, 1, 0))
                .m_252794_(hx, py + 30).m_253046_(54, 22).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Y+5"),
                        btn -> HousePlacementPreview.move(0, 5, 0))
                .m_252794_(hx, py + 54).m_253046_(54, 22).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Y-1"),
                        btn -> HousePlacementPreview.move(0, -1, 0))
                .m_252794_(hx, py + 78).m_253046_(54, 22).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Y-5"),
                        btn -> HousePlacementPreview.move(0, -5, 0))
                .m_252794_(hx, py + 102).m_253046_(54, 22).m_253136_());

        // Both buttons share the row at py + PH - 28 = py + 157 and are 20 high, so they end 8
        // pixels above the panel bottom. The widths 8 + 128 + 8 + 128 = 272 leave an 8-pixel right
        // margin.
        int bw = 128, by = py + PH - 28;
        m_142416_(Button.m_253074_(Component.m_237115_("brarotia.common.confirm"),
                        btn -> {
                            // The origin and rotation are sent as they stand at click time, with
                            // the final flag false; the cancel button sends the same packet with
                            // true, so the two buttons differ only in that flag.
                            HousePlacementNetwork.CHANNEL.sendToServer(
                                    new ConfirmHousePlacementPacket(
                                            HousePlacementPreview.getOrigin(),
                                            HousePlacementPreview.getRot(), false));
                            // The preview is stopped only after the packet has already read
                            // getOrigin and getRot, so the values sent are taken before the
                            // preview is cleared.
                            HousePlacementPreview.stop();
                            m_7379_();
                        })
                .m_252794_(px + 8, by).m_253046_(bw, 20).m_253136_());

        m_142416_(Button.m_253074_(Component.m_237115_("brarotia.common.cancel"),
                        btn -> {
                            HousePlacementNetwork.CHANNEL.sendToServer(
                                    new ConfirmHousePlacementPacket(
                                            HousePlacementPreview.getOrigin(),
                                            HousePlacementPreview.getRot(), true));
                            HousePlacementPreview.stop();
                            m_7379_();
                        })
                .m_252794_(px + 8 + bw + 8, by).m_253046_(bw, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float pt) {
        int px = px(), py = py();
        // The fill comes first, then the border, then the text. The fill call takes two corners
        // and the border call takes width and height, so both cover the same 280 by 185 rectangle.
        gfx.m_280509_(px, py, px + PW, py + PH, 0xCC000000);
        gfx.m_280637_(px, py, PW, PH, 0xFF44AACC);

        gfx.m_280137_(f_96547_, I18n.m_118938_("brarotia.house.adjust_position"),
                px + PW / 2, py + 6, 0xFF44AACC);

        // Rotation values 0 to 3 each pick a door-direction label; any other value shows the
        // unknown label rather than failing.
        String dir = switch (HousePlacementPreview.getRot()) {
            case 0 -> I18n.m_118938_("brarotia.house.door.south");
            case 1 -> I18n.m_118938_("brarotia.house.door.west");
            case 2 -> I18n.m_118938_("brarotia.house.door.north");
            case 3 -> I18n.m_118938_("brarotia.house.door.east");
            default -> I18n.m_118938_("brarotia.house.door.unknown");
        };
        gfx.m_280137_(f_96547_, dir, px + PW / 2, py + 18, 0xFFFFAA00);

        gfx.m_280056_(f_96547_, "↻ " + I18n.m_118938_("brarotia.house.rotation_label"), px + 35, py + 50, 0xFF888888, false);
        // This caption is drawn at px + PW - 62, the same x as the height buttons, just above the
        // first of them at py + 30.
        gfx.m_280056_(f_96547_, I18n.m_118938_("brarotia.house.height_label") + " →", px + PW - 62, py + 19, 0xFF888888, false);

        BlockPos pos = HousePlacementPreview.getOrigin();
        // The coordinate line is skipped while getOrigin returns null; when shown it sits at py +
        // 139, just above the button row at py + 157.
        if (pos != null) {
            gfx.m_280137_(f_96547_,
                    pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_(),
                    px + PW / 2, py + PH - 46, 0xFF888888);
        }
        // Calling the superclass last layers whatever it draws over the panel fill and text.
        super.m_88315_(gfx, mouseX, mouseY, pt);
    }
}
