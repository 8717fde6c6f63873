/*
 * Drives the wing items through a started Game and asserts what they do. The toggle key swaps the
 * chest item along a timed open path (INIDLE, OUT, IDLE) and close path (IDLE, IN1, INIDLE). While
 * open, the worn item follows m_6853_, f_35935_ and the player's motion into HOVER_IDLE or FLY,
 * and the flag f_35936_ follows whether the wings are open. wear and pressWingsKey set up each
 * step, and Game.run("tick n") advances time before each check. The last test loads every
 * variant's client renderer and first animation and checks them against the bundled geo and
 * animation JSON.
 */
package com.brarotia.wings;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brarotia.Game;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;

class DDWingsTest {
    /**
     * Puts the given wings in the chest slot, calls m_6853_(true) and passes Vec3.f_82478_ to
     * m_20256_. With this start motion the player reaches HOVER_IDLE rather than FLY; FLY appears
     * only after m_20256_ receives (0.3, 0, 0).
     */
    private static ServerPlayer wear(String name, RegistryObject<Item> wings) {
        ServerPlayer p = Game.player(name);
        p.m_8061_(EquipmentSlot.CHEST, new ItemStack(wings.get()));
        p.m_6853_(true);
        p.m_20256_(Vec3.f_82478_);
        return p;
    }

    /**
     * Presses and releases the TOGGLE_WINGS key in one go. The tests check the worn item right
     * after this, with no tick in between, so the first swap (to OUT or IN1) has to happen during
     * the key press itself.
     */
    private static void pressWingsKey() {
        int key = DDWingsKeyHandler.TOGGLE_WINGS.key();
        Minecraft.m_91087_().pressKey(key);
        Minecraft.m_91087_().releaseKey(key);
    }

    private static Item worn(ServerPlayer p) { return p.m_6844_(EquipmentSlot.CHEST).m_41720_(); }

    @Test
    void keyOpensWingsFlightFollowsStateAndEnds() {
        Game.start();
        assertNotNull(standin.Loader.modInstance, "Brarotia must load");
        ServerPlayer alice = wear("alice", ModWingsItems.DD_WINGS_INIDLE);
        Game.run("tick 3");
        assertFalse(alice.m_150110_().f_35936_, "folded wings give no flight");

        // OUT is worn at once and is still worn after 5 ticks, and IDLE is worn after 25 ticks in
        // all. So opening takes more than 5 and at most 25 ticks, and f_35936_ is already true
        // while it runs.
        pressWingsKey();
        assertSame(ModWingsItems.DD_WINGS_OUT.get(), worn(alice));
        Game.run("tick 5");
        assertSame(ModWingsItems.DD_WINGS_OUT.get(), worn(alice), "still unfolding");
        assertTrue(alice.m_150110_().f_35936_);
        Game.run("tick 20");
        assertSame(ModWingsItems.DD_WINGS_IDLE.get(), worn(alice));

        // After m_6853_(false) and setting f_35935_, one tick turns IDLE into HOVER_IDLE. Motion
        // (0.3, 0, 0) then gives FLY, and m_6853_(true) brings back IDLE, each within a single
        // tick.
        alice.m_6853_(false);
        alice.m_150110_().f_35935_ = true;
        Game.run("tick 1");
        assertSame(ModWingsItems.DD_WINGS_HOVER_IDLE.get(), worn(alice));
        alice.m_20256_(new Vec3(0.3, 0, 0));
        Game.run("tick 1");
        assertSame(ModWingsItems.DD_WINGS_FLY.get(), worn(alice));
        alice.m_6853_(true);
        Game.run("tick 1");
        assertSame(ModWingsItems.DD_WINGS_IDLE.get(), worn(alice));

        // Closing mirrors opening: IN1 at once, f_35936_ still true 5 ticks in, and INIDLE by 25
        // ticks, after which both f_35936_ and f_35935_ are cleared.
        pressWingsKey();
        assertSame(ModWingsItems.DD_WINGS_IN1.get(), worn(alice));
        Game.run("tick 5");
        assertTrue(alice.m_150110_().f_35936_, "flight lasts until folded");
        Game.run("tick 20");
        assertSame(ModWingsItems.DD_WINGS_INIDLE.get(), worn(alice));
        assertFalse(alice.m_150110_().f_35936_);
        assertFalse(alice.m_150110_().f_35935_);

        // Reopens for 25 ticks, then puts ItemStack.f_41583_ in the chest slot; one tick later
        // f_35936_ must be false, although no closing sequence ran.
        pressWingsKey();
        Game.run("tick 25");
        assertTrue(alice.m_150110_().f_35936_);
        alice.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        Game.run("tick 1");
        assertFalse(alice.m_150110_().f_35936_, "taking the wings off ends flight");
    }

    @Test
    void creativeKeepsFlightAndKeyWithoutWingsDoesNothing() {
        ServerPlayer alice = wear("alice", ModWingsItems.DD_WINGS_IDLE);
        // In creative mode (setGameMode(true, false)) closing still reaches INIDLE within 25
        // ticks, but f_35936_ and f_35935_ both stay true.
        alice.setGameMode(true, false);
        alice.m_150110_().f_35935_ = true;
        pressWingsKey();
        Game.run("tick 25");
        assertSame(ModWingsItems.DD_WINGS_INIDLE.get(), worn(alice));
        assertTrue(alice.m_150110_().f_35936_ && alice.m_150110_().f_35935_, "creative keeps flight");
        alice.setGameMode(false, false);

        // HOVER_IDLE is worn for one tick and then removed. A key press with an empty slot must
        // leave Items.f_41852_ there and f_35936_ false, so the handler puts no wings back on.
        alice.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModWingsItems.DD_WINGS_HOVER_IDLE.get()));
        Game.run("tick 1");
        alice.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        pressWingsKey();
        Game.run("tick 1");
        assertTrue(worn(alice) == net.minecraft.world.item.Items.f_41852_ && !alice.m_150110_().f_35936_);
    }

    @Test
    void wingsRenderThroughTheirArmorRenderer() throws Exception {
        ServerPlayer alice = Game.player("alice");
        // The geo file is kept only as its JSON text, so that bone names can be found by substring
        // search, while the animation file is narrowed to its "animations" object, whose keys are
        // the clip names.
        JsonObject geo = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream(
                "/assets/brarotia/geo/ddwingsv3_geo.json"))).getAsJsonObject();
        String bones = geo.toString();
        JsonObject clips = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream(
                "/assets/brarotia/animations/ddwingsv3_animation.json"))).getAsJsonObject().getAsJsonObject("animations");
        List<String> played = new ArrayList<>();
        // Every variant is cast to DDWingsOutItem, so all six must share that item class or the
        // cast throws.
        for (RegistryObject<Item> wings : List.of(ModWingsItems.DD_WINGS_INIDLE, ModWingsItems.DD_WINGS_OUT, ModWingsItems.DD_WINGS_IDLE,
                ModWingsItems.DD_WINGS_IN1, ModWingsItems.DD_WINGS_HOVER_IDLE, ModWingsItems.DD_WINGS_FLY)) {
            DDWingsOutItem item = (DDWingsOutItem) wings.get();
            ItemStack stack = new ItemStack(item);
            List<IClientItemExtensions> ext = new ArrayList<>();
            // initializeClient hands its extensions to ext::add. The first one must return a
            // DDWingsOutArmorRenderer as the armor model, already holding this exact stack.
            item.initializeClient(ext::add);
            HumanoidModel<?> model = ext.get(0).getHumanoidArmorModel(alice, stack, EquipmentSlot.CHEST, new HumanoidModel<>());
            DDWingsOutArmorRenderer renderer = assertInstanceOf(DDWingsOutArmorRenderer.class, model);
            assertSame(stack, renderer.getCurrentStack());
            // All six variants share the dd_wings_inidle.png texture, and the location's m_135815_
            // part appended to /assets/brarotia/ must exist as a resource.
            assertEquals("brarotia:textures/armor/dd_wings_inidle.png", renderer.getTextureLocation(item).toString());
            assertNotNull(getClass().getResource("/assets/brarotia/" + renderer.getTextureLocation(item).m_135815_()));
            // Each armor slot's bone name must appear in quotes somewhere in the geo text. This is
            // a plain substring test, so a match with any key or value anywhere in the file
            // passes.
            for (String slot : List.of("head", "body", "rightArm", "leftArm", "rightLeg", "leftLeg", "rightBoot", "leftBoot")) {
                assertTrue(bones.contains("\"" + renderer.bone(slot).getName() + "\""), slot);
            }
            // Only the first registered controller is checked. A single process() call must start
            // an animation whose first stage names a clip present under "animations".
            AnimatableManager.ControllerRegistrar controllers = new AnimatableManager.ControllerRegistrar();
            item.registerControllers(controllers);
            AnimationController<?> controller = controllers.controllers.get(0);
            controller.process();
            String clip = controller.getCurrentRawAnimation().getAnimationStages().get(0).animationName();
            assertTrue(clips.has(clip), clip);
            played.add(clip);
        }
        // Six distinct names over six items means no two variants start with the same clip.
        assertEquals(6, played.stream().distinct().count(), "each state plays its own clip");
    }
}
