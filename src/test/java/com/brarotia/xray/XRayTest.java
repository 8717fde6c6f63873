/*
 * Exercises the X-Ray feature through its screens, as a player would: /hub opens a hub whose X-Ray
 * button leads to XRayControlsScreen. That screen's buttons toggle scanning, lava, radius,
 * per-block drawing and removal, and open the block and colour pickers. Blocks are placed ten
 * below alice inside her chunk, so that scan results in XRayController.syncRenderList can be
 * compared as exact sets. Before each test the shared store is cleared, scanning and lava are
 * switched off, the radius is set to 2 and earlier positions are reset. Saving is checked by
 * reading xray_blocks.json and by building a fresh XRayBlockStore, which loads that file.
 */
package com.brarotia.xray;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.brarotia.Game;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

class XRayTest {
    static final String DIAMOND = "minecraft:diamond_ore", IRON = "minecraft:iron_ore";
    final Minecraft mc = Minecraft.m_91087_();
    /**
     * The store held by the controller; tests change it directly and through the screens, then
     * compare it with a fresh XRayBlockStore read from the file.
     */
    final XRayBlockStore store = XRayController.getBlockStore();
    /**
     * The file the store saves to, under the game directory f_91069_; tests read it as text to
     * confirm a save happened.
     */
    final Path file = mc.f_91069_.toPath().resolve("config/brarotia/xray_blocks.json");

    @BeforeEach
    void reset() {
        Game.start();
        store.clear();
        XRayController.setXRayActive(false);
        XRayController.setLavaActive(false);
        XRayController.setRadius(2);
        // Each position placed so far is passed to m_7471_. The list is static and only grows, so
        // every earlier test's positions are revisited here.
        placed.forEach(at -> level().m_7471_(at, false));
    }

    static final List<BlockPos> placed = new ArrayList<>();

    /**
     * Placing and resetting blocks go straight to alice's level, cast to ServerLevel.
     */
    static ServerLevel level() { return (ServerLevel) Game.player("alice").m_9236_(); }

    /** Opens the controls the player's way: /hub, then the hub's X-Ray button. */
    XRayControlsScreen controls() {
        Game.run("alice /hub");
        press("X-Ray");
        assertInstanceOf(XRayControlsScreen.class, mc.f_91080_);
        return (XRayControlsScreen) mc.f_91080_;
    }

    /**
     * Button labels carry their state, as in "X-Ray: OFF", so looking a widget up by its exact
     * text also checks that state.
     */
    List<AbstractWidget> widgets(String label) {
        return mc.f_91080_.m_6702_().stream().filter(w -> w.m_6035_().getString().equals(label)).toList();
    }

    /**
     * If no widget has that label, get(0) throws, so pressing by label also asserts that the label
     * is shown.
     */
    void press(String label) { ((Button) widgets(label).get(0)).m_5691_(); }

    /** Places a block at (dx, -10, dz) from the north-west corner of alice's chunk. */
    BlockPos place(int dx, int dz, String block) {
        BlockPos p = Game.player("alice").m_20183_();
        // The shifts clear the low four bits, snapping to the chunk corner: x = 37 gives 32 and x
        // = -5 gives -16. The block then sits at corner plus dx and dz, ten below the player's y.
        BlockPos at = new BlockPos((p.m_123341_() >> 4 << 4) + dx, p.m_123342_() - 10, (p.m_123343_() >> 4 << 4) + dz);
        level().m_46597_(at, Blocks.byId(block).m_49966_());
        placed.add(at);
        return at;
    }

    @Test
    void scanFollowsToggleLavaAndRadius() {
        store.add(DIAMOND, 0x00FFFF);
        // near is 3 blocks in from the corner, far is 80 blocks (5 chunks) east and lava is 4
        // blocks south; only the radius changes bring far into range.
        BlockPos near = place(3, 0, "diamond_ore"), far = place(5 * 16, 0, "diamond_ore"), lava = place(0, 4, "lava");
        place(2, 2, "stone");
        controls();
        press("X-Ray: OFF");
        // The test keeps this reference and expects every later press to update the same set in
        // place.
        Set<XRayRenderProps> found = XRayController.syncRenderList;
        // At radius 2 only the near diamond is found, in its stored colour; the stone, which is
        // not in the store, and the far ore are absent.
        assertEquals(Set.of(new XRayRenderProps(near, 0x00FFFF)), found);
        press("Lava: OFF");
        // The lava block appears with colour 0xFF4400, a colour no test stores.
        assertEquals(Set.of(new XRayRenderProps(near, 0x00FFFF), new XRayRenderProps(lava, 0xFF4400)), found);
        press("+"); press("+");                       // radius 4: 6 chunks around the player
        assertTrue(found.contains(new XRayRenderProps(far, 0x00FFFF)));
        press("-");                                   // radius 3: 4 chunks
        assertFalse(found.contains(new XRayRenderProps(far, 0x00FFFF)));
        // Nine presses from radius 3 stop at 5, so + is clamped at 5.
        for (int i = 0; i < 9; i++) press("+");
        assertEquals(5, XRayController.getRadius());
        // Turning scanning off empties the set and sets the button label back to "X-Ray: OFF".
        press("X-Ray: ON");
        assertTrue(found.isEmpty());
        assertEquals(1, widgets("X-Ray: OFF").size());
    }

    @Test
    void pickerFiltersAndAddsSavedBlock() throws Exception {
        controls();
        press("Add Block");
        assertInstanceOf(XRayBlockPickerScreen.class, mc.f_91080_);
        int w = mc.f_91080_.f_96543_, h = mc.f_91080_.f_96544_;
        // Click point of the first picker row. The panel is min(320, w - 30) wide and min(340, h -
        // 30) tall and is centred on the screen; rows start 30 in from its left and 50 below its
        // top, 22 apart. On a 427 by 240 screen this gives rowX = 53 + 30 = 83 and row0 = 15 + 50
        // = 65.
        int rowX = (w - Math.min(320, w - 30)) / 2 + 30, row0 = (h - Math.min(340, h - 30)) / 2 + 40 + 10;
        mc.typeChars("zzz");                          // nothing matches: a click on the first row adds nothing
        mc.click(rowX, row0);
        assertInstanceOf(XRayBlockPickerScreen.class, mc.f_91080_);
        // The filter box is emptied first so that the new text does not follow "zzz".
        mc.f_91080_.m_6702_().stream().filter(x -> x instanceof EditBox).forEach(x -> ((EditBox) x).m_94144_(""));
        mc.typeChars("diamond_ore");                  // deepslate_diamond_ore, diamond_ore
        mc.click(rowX, row0 + 22);
        assertInstanceOf(XRayControlsScreen.class, mc.f_91080_);
        assertEquals(List.of(DIAMOND), store.getAll().stream().map(XRayBlockData::getBlockId).toList());
        int color = store.get(DIAMOND).getColor();
        // The picked block gets a colour whose red, green and blue bytes, taken from 0xRRGGBB by
        // shifts of 16, 8 and 0, are each at least 55.
        for (int shift : new int[] {16, 8, 0}) assertTrue((color >> shift & 0xFF) >= 55);
        assertTrue(Files.readString(file).contains(DIAMOND));
        // A new store reads the saved file, so this shows that the colour and the drawing flag
        // survive a reload.
        XRayBlockData read = new XRayBlockStore().get(DIAMOND);   // the next start reads the file back
        assertEquals(color, read.getColor());
        assertTrue(read.isDrawing());
        assertEquals(1, widgets("Remove").size());
    }

    @Test
    void colorPickerSavesOnConfirmOnly() throws Exception {
        store.add(DIAMOND, 0x808080);
        controls();
        press("Color");
        int w = mc.f_91080_.f_96543_, h = mc.f_91080_.f_96544_, pw = Math.min(300, w - 30);
        // Slider layout: the panel is pw = min(300, w - 30) wide, sliders start 44 in from its
        // left, and the first sits 65 below its top. Clicking 6 px before the start sets red to 0;
        // clicking 6 px past the end (start + pw - 98) of the slider 60 px lower sets blue to 255.
        int sx = (w - pw) / 2 + 44, sy = (h - Math.min(280, h - 30)) / 2 + 60 + 5;
        mc.click(sx - 6, sy);                         // red to 0
        mc.click(sx + pw - 98 + 6, sy + 60);          // blue to 255
        press("Confirm");
        // Starting from 0x808080, red 0 and blue 255 with green unchanged give 0x0080FF.
        assertEquals(0x0080FF, store.get(DIAMOND).getColor());
        // The file holds the colour as a decimal integer, so the test looks for "33023".
        assertTrue(Files.readString(file).contains(String.valueOf(0x0080FF)));
        press("Color");
        hex().m_94144_("123456");
        press("Apply");
        // Apply changes only the picker's working colour; Cancel drops it, so the store keeps
        // 0x0080FF.
        press("Cancel");
        assertEquals(0x0080FF, store.get(DIAMOND).getColor());
        press("Color");
        hex().m_94144_("FF0000");
        press("Apply");
        hex().m_94144_("zz");                         // bad hex leaves the applied colour
        press("Apply");
        // Confirm saves the last colour that Apply accepted, 0xFF0000, and returns to the controls
        // screen.
        press("Confirm");
        assertEquals(0xFF0000, store.get(DIAMOND).getColor());
        assertInstanceOf(XRayControlsScreen.class, mc.f_91080_);
    }

    /**
     * The first EditBox on the colour picker screen is taken as its hex field.
     */
    EditBox hex() { return (EditBox) mc.f_91080_.m_6702_().stream().filter(x -> x instanceof EditBox).findFirst().get(); }

    @Test
    void drawingAndRemoveActOnSavedList() throws Exception {
        store.add(DIAMOND, 0x00FFFF);
        store.add(IRON, 0xFFFFFF);
        BlockPos d = place(1, 1, "diamond_ore"), i = place(2, 1, "iron_ore");
        controls();
        press("X-Ray: OFF");
        // Both ores are found, each in its own colour, before any row is changed.
        assertEquals(2, XRayController.syncRenderList.size());
        ((Button) widgets("Drawing: ON").get(0)).m_5691_();   // the diamond row
        // Turning drawing off is saved at once, since a fresh store reads it back as off, and it
        // removes the diamond from the live scan results.
        assertFalse(store.get(DIAMOND).isDrawing());
        assertFalse(new XRayBlockStore().get(DIAMOND).isDrawing());
        assertEquals(Set.of(new XRayRenderProps(i, 0xFFFFFF)), XRayController.syncRenderList);
        // The diamond row's button is now the only one labelled "Drawing: OFF", and pressing it
        // puts the diamond back into the set.
        press("Drawing: OFF");
        assertTrue(XRayController.syncRenderList.contains(new XRayRenderProps(d, 0x00FFFF)));
        ((Button) widgets("Remove").get(1)).m_5691_();        // the iron row
        // Removing the iron row deletes it from the file and from the scan results, and leaves a
        // single row on the screen.
        assertNull(new XRayBlockStore().get(IRON));
        assertEquals(Set.of(new XRayRenderProps(d, 0x00FFFF)), XRayController.syncRenderList);
        assertEquals(1, widgets("Remove").size());
    }
}
