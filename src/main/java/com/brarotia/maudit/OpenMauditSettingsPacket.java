/*
 * Carries a snapshot of every MauditSettings value from server to client so the settings screen
 * opens with current values. One constructor copies from MauditSettings, encode writes the fields
 * to a FriendlyByteBuf, and the buffer constructor reads them back in the same order and types.
 * Any added, removed or reordered field must therefore change all three together. handle queues
 * work that opens MauditSettingsScreen with the packet only on the client dist.
 */
package com.brarotia.maudit;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class OpenMauditSettingsPacket {

    // Sent to the client to open the maudit settings screen.
    // Carries the current state of all settings so the screen can initialize correctly.

    final boolean enabled;
    /**
     * All fields are final and set only by the two constructors, so a packet never changes after
     * it is built. The numeric value fields travel alongside their toggles even when a toggle is
     * off.
     */
    final boolean damageMultiplier;
    final float damageMultiplierValue;
    final boolean mobCrits;
    final int mobCritChance;
    final boolean negativeEffects;
    final boolean longerEffects;
    final float longerEffectsValue;
    final boolean permanentFire;
    final boolean neutralAggro;
    final boolean noSleep;
    final boolean tripleXp;
    final int xpMultiplierValue;
    final boolean starDrops;
    final boolean mobBuffs;
    final boolean mobEquipment;
    final boolean noCreeperCloud;
    final boolean mobSpeedBoost;
    final float mobMoveSpeedValue;
    final boolean mobAttackSpeedBoost;
    final float mobAttackSpeedValue;
    final boolean nightVisionReduction;

    /**
     * Reads each getter once, taking a snapshot at send time; later changes to the settings are
     * not reflected.
     */
    public OpenMauditSettingsPacket(MauditSettings s) {
        this.enabled               = s.isEnabled();
        this.damageMultiplier      = s.isDamageMultiplier();
        this.damageMultiplierValue = s.getDamageMultiplierValue();
        this.mobCrits              = s.isMobCrits();
        this.mobCritChance         = s.getMobCritChance();
        this.negativeEffects       = s.isNegativeEffects();
        this.longerEffects         = s.isLongerEffects();
        this.longerEffectsValue    = s.getLongerEffectsValue();
        this.permanentFire         = s.isPermanentFire();
        this.neutralAggro          = s.isNeutralAggro();
        this.noSleep               = s.isNoSleep();
        this.tripleXp              = s.isTripleXp();
        this.xpMultiplierValue     = s.getXpMultiplierValue();
        this.starDrops             = s.isStarDrops();
        this.mobBuffs              = s.isMobBuffs();
        this.mobEquipment          = s.isMobEquipment();
        this.noCreeperCloud        = s.isNoCreeperCloud();
        this.mobSpeedBoost         = s.isMobSpeedBoost();
        this.mobMoveSpeedValue     = s.getMobMoveSpeedValue();
        this.mobAttackSpeedBoost   = s.isMobAttackSpeedBoost();
        this.mobAttackSpeedValue   = s.getMobAttackSpeedValue();
        this.nightVisionReduction  = s.isNightVisionReduction();
    }

    /**
     * The reads must mirror encode exactly: 16 booleans, 4 floats (damage, longer effects, move
     * speed, attack speed) and 2 ints (crit chance, XP multiplier). Reading a float where encode
     * wrote a boolean would shift every later field.
     */
    public OpenMauditSettingsPacket(FriendlyByteBuf buf) {
        enabled               = buf.readBoolean();
        damageMultiplier      = buf.readBoolean();
        damageMultiplierValue = buf.readFloat();
        mobCrits              = buf.readBoolean();
        mobCritChance         = buf.readInt();
        negativeEffects       = buf.readBoolean();
        longerEffects         = buf.readBoolean();
        longerEffectsValue    = buf.readFloat();
        permanentFire         = buf.readBoolean();
        neutralAggro          = buf.readBoolean();
        noSleep               = buf.readBoolean();
        tripleXp              = buf.readBoolean();
        xpMultiplierValue     = buf.readInt();
        starDrops             = buf.readBoolean();
        mobBuffs              = buf.readBoolean();
        mobEquipment          = buf.readBoolean();
        noCreeperCloud        = buf.readBoolean();
        mobSpeedBoost         = buf.readBoolean();
        mobMoveSpeedValue     = buf.readFloat();
        mobAttackSpeedBoost   = buf.readBoolean();
        mobAttackSpeedValue   = buf.readFloat();
        nightVisionReduction  = buf.readBoolean();
    }

    /**
     * The layout is 16 one-byte booleans plus 6 four-byte numbers, 40 bytes in total, in the order
     * the buffer constructor expects.
     */
    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(enabled);
        buf.writeBoolean(damageMultiplier);
        buf.writeFloat(damageMultiplierValue);
        buf.writeBoolean(mobCrits);
        buf.writeInt(mobCritChance);
        buf.writeBoolean(negativeEffects);
        buf.writeBoolean(longerEffects);
        buf.writeFloat(longerEffectsValue);
        buf.writeBoolean(permanentFire);
        buf.writeBoolean(neutralAggro);
        buf.writeBoolean(noSleep);
        buf.writeBoolean(tripleXp);
        buf.writeInt(xpMultiplierValue);
        buf.writeBoolean(starDrops);
        buf.writeBoolean(mobBuffs);
        buf.writeBoolean(mobEquipment);
        buf.writeBoolean(noCreeperCloud);
        buf.writeBoolean(mobSpeedBoost);
        buf.writeFloat(mobMoveSpeedValue);
        buf.writeBoolean(mobAttackSpeedBoost);
        buf.writeFloat(mobAttackSpeedValue);
        buf.writeBoolean(nightVisionReduction);
    }

    /**
     * enqueueWork defers the screen opening to the main thread. The double supplier in
     * unsafeRunWhenOn keeps client-only classes from being touched on a server.
     */
    public static void handle(OpenMauditSettingsPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                    Minecraft.m_91087_().m_91152_(new MauditSettingsScreen(pkt))
                )
        );
        // Marked handled right after queuing, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
