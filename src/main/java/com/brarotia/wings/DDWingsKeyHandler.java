/*
 * Turns a press of the wings key into a toggle request for the server. The game does not know the
 * key mapping until register has passed it to the registration event. The subscribed key-input
 * handler then checks it on each key event and sends a ToggleWingsPacket over DDWingsNetwork. The
 * server decides how the chest item changes.
 */
package com.brarotia.wings;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side keybind that opens or folds the worn wings.
 *
 * Default key: G.
 */
@Mod.EventBusSubscriber(modid = "brarotia", value = Dist.CLIENT)
public class DDWingsKeyHandler {

    /**
     * 71 is the GLFW key code for G. It is the default binding, listed under the brarotia key
     * category.
     */
    public static final KeyMapping TOGGLE_WINGS = new KeyMapping(
            "key.brarotia.wings",
            71,  // G
            "key.categories.brarotia"
    );

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91080_ != null) return;

        if (TOGGLE_WINGS.m_90859_()) {
            // The packet carries no data, so the server works out the new state from what the
            // sender wears.
            DDWingsNetwork.CHANNEL.sendToServer(new DDWingsNetwork.ToggleWingsPacket());
        }
    }

    /** Called from the mod's RegisterKeyMappingsEvent. */
    public static void register(RegisterKeyMappingsEvent event) {
        event.register(TOGGLE_WINGS);
    }
}
