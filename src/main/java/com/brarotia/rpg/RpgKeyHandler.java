package com.brarotia.rpg;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side keybind for the RPG skills screen.
 *
 * Default key: K.
 */
@Mod.EventBusSubscriber(modid = "brarotia", value = Dist.CLIENT)
public class RpgKeyHandler {

    public static final KeyMapping OPEN_SKILLS = new KeyMapping(
            "key.brarotia.open_skills",
            75,  // K
            "key.categories.brarotia"
    );

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        Minecraft mc = Minecraft.m_91087_();
        // Ignored while not in a world or while any screen is open, so typing K in chat or a menu
        // does nothing.
        if (mc.f_91074_ == null || mc.f_91080_ != null) return;

        if (OPEN_SKILLS.m_90859_()) {
            // Ask the server for the current snapshot; the response opens the screen.
            RpgNetwork.CHANNEL.sendToServer(new RequestRpgDataPacket());
        }
    }

    /**
     * Must be called from the mod's RegisterKeyMappingsEvent; without it the mapping never appears
     * in controls or fires.
     */
    public static void register(RegisterKeyMappingsEvent event) {
        event.register(OPEN_SKILLS);
    }
}
