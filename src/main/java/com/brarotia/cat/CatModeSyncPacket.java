/*
 * Wraps one mode value, written and read as an enum on the buffer; handle applies it on the client
 * main thread only when a cat screen is open and otherwise drops it.
 */
package com.brarotia.cat;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * S2C : transmet le mode courant au client pour que l'ecran du chat ouvert
 * affiche immediatement le nouveau mode, sans attendre une reouverture.
 */
public class CatModeSyncPacket {

    private final CatBehaviorMode mode;

    public CatModeSyncPacket(CatBehaviorMode mode) {
        this.mode = mode;
    }

    public CatModeSyncPacket(FriendlyByteBuf buf) {
        // Must mirror encode, which writes this single value and nothing else.
        this.mode = buf.m_130066_(CatBehaviorMode.class);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130068_(mode);
    }

    public static void handle(CatModeSyncPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork defers the update to the main thread, and the client-only guard keeps screen
        // classes from being touched on a server.
        ctx.get().enqueueWork(() ->
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                Screen currentScreen = Minecraft.m_91087_().f_91080_;
                if (currentScreen instanceof CatScreen screen) {
                    screen.m_6262_().setModeClientSide(pkt.mode);
                    screen.refreshModeLabel();
                }
            })
        );
        ctx.get().setPacketHandled(true);
    }
}
