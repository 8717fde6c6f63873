/*
 * Client screen with four centred buttons stacked 24 pixels apart under the title. Three of them
 * send an empty request packet on their own channel; the server checks admin rights and, if they
 * pass, answers with a packet that opens the matching screen. The fourth opens the X-ray controls
 * locally and passes this screen as the one to return to.
 */
package com.brarotia.hub;

import com.brarotia.maudit.MauditNetwork;
import com.brarotia.maudit.RequestMauditSettingsPacket;
import com.brarotia.mobs.MobSettingsNetwork;
import com.brarotia.mobs.RequestMobSettingsPacket;
import com.brarotia.track.RequestPlayersDataPacket;
import com.brarotia.track.TrackNetwork;
import com.brarotia.xray.XRayControlsScreen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Hub d'administration : un bouton par écran d'admin. Chaque bouton envoie la demande
 * au serveur, qui vérifie les droits et répond en ouvrant l'écran.
 */
public class HubScreen extends Screen {

    private static final int BUTTON_W = 160;
    private static final int BUTTON_H = 20;

    public HubScreen() {
        super(Component.m_237115_("brarotia.hub.title"));
    }

    @Override
    protected void m_7856_() {
        // Centres the 160-wide column. For example, on a screen 400 wide x is 120, and the first
        // button sits a quarter of the way down.
        int x = (this.f_96543_ - BUTTON_W) / 2;
        int y = this.f_96544_ / 4;
        addButton(x, y, "brarotia.hub.maudit",
            b -> MauditNetwork.CHANNEL.sendToServer(new RequestMauditSettingsPacket()));
        addButton(x, y + 24, "brarotia.hub.mob_settings",
            b -> MobSettingsNetwork.CHANNEL.sendToServer(new RequestMobSettingsPacket()));
        addButton(x, y + 48, "brarotia.hub.players",
            b -> TrackNetwork.CHANNEL.sendToServer(new RequestPlayersDataPacket()));
        // Unlike the others, this button sends no request to the server.
        addButton(x, y + 72, "brarotia.hub.xray", b -> this.f_96541_.m_91152_(new XRayControlsScreen(this)));
    }

    private void addButton(int x, int y, String key, Button.OnPress onPress) {
        m_142416_(Button.m_253074_(Component.m_237115_(key), onPress)
            .m_252987_(x, y, BUTTON_W, BUTTON_H).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        // The title is drawn 20 pixels above the first button and before the widgets, so the
        // widgets paint over it.
        graphics.m_280137_(this.f_96547_, this.f_96539_.getString(), this.f_96543_ / 2, this.f_96544_ / 4 - 20, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
