// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.client;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * The one client of the stand-in: its player and level mirror a bound server player, its current screen,
 * its key mappings. Host entry points: bindPlayer, tick, pressKey, releaseKey, typeChar, click.
 */
public class Minecraft {
    private static Minecraft instance;

    /** player, level, screen, font, options, gameDirectory */
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    public final Options f_91066_ = new Options();
    public final File f_91069_;
    private final Window window = new Window();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    /** Every key mapping the client knows (vanilla ones and those registered through RegisterKeyMappingsEvent). */
    public final List<KeyMapping> keyMappings = new ArrayList<>();

    private Minecraft() {
        String dir = System.getProperty("standin.gameDir");
        try {
            f_91069_ = dir != null ? new File(dir) : Files.createTempDirectory("standin-game").toFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        keyMappings.add(f_91066_.f_92092_);
    }

    /** getInstance */
    public static synchronized Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** getWindow / getEntityRenderDispatcher */
    public Window m_91268_() { return window; }

    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }

    /** setScreen: the old screen is removed, the new one initialised at the window's scaled size. */
    public void m_91152_(Screen screen) {
        if (f_91080_ != null) f_91080_.m_7861_();
        // A null screen stays null here; Minecraft opens the title screen when there is no level,
        // or the death screen for a dead player.
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
        standin.Host.screenOpened(screen);
    }

    // ---- host side ----

    /** Host: the client plays as this server player (its LocalPlayer and ClientLevel mirror it); null unbinds. */
    public void bindPlayer(ServerPlayer player) {
        if (player == null) {
            f_91074_ = null;
            f_91073_ = null;
            return;
        }
        f_91073_ = new ClientLevel((ServerLevel) player.m_9236_());
        f_91074_ = new LocalPlayer(f_91073_, player);
    }

    /** Host: one client tick, after each server tick of the integrated server. */
    public void tick() {
        // Only the two tick events are posted; Minecraft's tick also ticks the open screen, the
        // level and key handling.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /**
     * Host/test: a key goes down (GLFW key code). With a screen open it goes to the screen's keyPressed;
     * without one, every key mapping on that key is pressed. Then InputEvent.Key fires.
     */
    public void pressKey(int keyCode) {
        if (f_91080_ != null) {
            f_91080_.m_7933_(keyCode, 0, 0);
        } else {
            for (KeyMapping k : keyMappings) if (k.m_90832_(keyCode, 0)) k.press();
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(keyCode, 0, 1, 0));
    }

    /** Host/test: the key comes back up. */
    public void releaseKey(int keyCode) {
        for (KeyMapping k : keyMappings) if (k.m_90832_(keyCode, 0)) k.release();
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(keyCode, 0, 0, 0));
    }

    /** Host/test: types text into the open screen (its focused widget). */
    public void typeChars(String text) {
        if (f_91080_ == null) return;
        for (char c : text.toCharArray()) f_91080_.m_5534_(c, 0);
    }

    /** Host/test: a left click (press and release) at scaled screen coordinates. */
    public boolean click(double x, double y) {
        if (f_91080_ == null) return false;
        Screen screen = f_91080_;
        boolean taken = screen.m_6375_(x, y, 0);
        screen.m_6348_(x, y, 0);
        return taken;
    }
}
