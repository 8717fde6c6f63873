/*
 * Carries a snapshot of the MobSettingsData and MauditSettings values to the client, where handle
 * opens a MobSettingsScreen that reads these fields directly. One constructor copies the values
 * from the two settings objects, and encode writes them. The buffer constructor reads them back
 * and must use exactly the same order and types as encode. handle defers opening the screen
 * through enqueueWork and runs it only on the client dist.
 */
package com.brarotia.mobs;

import com.brarotia.maudit.MauditSettings;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class OpenMobSettingsPacket {
    /**
     * The fields are package-private and final so MobSettingsScreen in the same package can read
     * them without getters.
     */
    final boolean passiveAnimalsHostile;
    final boolean neutralMobsForced;
    final boolean mauditEnabled;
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
    final boolean smartMobAI;
    final boolean zombieBreakBlocks;
    final boolean mobSpeedBoost;
    final float mobMoveSpeedValue;
    final boolean mobAttackSpeedBoost;
    final float mobAttackSpeedValue;
    final boolean nightVisionReduction;

    /**
     * Each field is copied once from a getter, so later changes to either settings object do not
     * affect an already built packet.
     */
    public OpenMobSettingsPacket(MobSettingsData mobData, MauditSettings maudit) {
        this.passiveAnimalsHostile = mobData.isPassiveAnimalsHostile();
        this.neutralMobsForced = mobData.isNeutralMobsForced();
        this.mauditEnabled = maudit.isEnabled();
        this.damageMultiplier = maudit.isDamageMultiplier();
        this.damageMultiplierValue = maudit.getDamageMultiplierValue();
        this.mobCrits = maudit.isMobCrits();
        this.mobCritChance = maudit.getMobCritChance();
        this.negativeEffects = maudit.isNegativeEffects();
        this.longerEffects = maudit.isLongerEffects();
        this.longerEffectsValue = maudit.getLongerEffectsValue();
        this.permanentFire = maudit.isPermanentFire();
        this.neutralAggro = maudit.isNeutralAggro();
        this.noSleep = maudit.isNoSleep();
        this.tripleXp = maudit.isTripleXp();
        this.xpMultiplierValue = maudit.getXpMultiplierValue();
        this.starDrops = maudit.isStarDrops();
        this.mobBuffs = maudit.isMobBuffs();
        this.mobEquipment = maudit.isMobEquipment();
        this.noCreeperCloud = maudit.isNoCreeperCloud();
        this.smartMobAI = maudit.isSmartMobAI();
        this.zombieBreakBlocks = maudit.isZombieBreakBlocks();
        this.mobSpeedBoost = maudit.isMobSpeedBoost();
        this.mobMoveSpeedValue = maudit.getMobMoveSpeedValue();
        this.mobAttackSpeedBoost = maudit.isMobAttackSpeedBoost();
        this.mobAttackSpeedValue = maudit.getMobAttackSpeedValue();
        this.nightVisionReduction = maudit.isNightVisionReduction();
    }

    /**
     * Reads must mirror encode one for one. Reading a float where a boolean was written would
     * shift every later field.
     */
    public OpenMobSettingsPacket(FriendlyByteBuf buf) {
        this.passiveAnimalsHostile = buf.readBoolean();
        this.neutralMobsForced = buf.readBoolean();
        this.mauditEnabled = buf.readBoolean();
        this.damageMultiplier = buf.readBoolean();
        this.damageMultiplierValue = buf.readFloat();
        this.mobCrits = buf.readBoolean();
        this.mobCritChance = buf.readInt();
        this.negativeEffects = buf.readBoolean();
        this.longerEffects = buf.readBoolean();
        this.longerEffectsValue = buf.readFloat();
        this.permanentFire = buf.readBoolean();
        this.neutralAggro = buf.readBoolean();
        this.noSleep = buf.readBoolean();
        this.tripleXp = buf.readBoolean();
        this.xpMultiplierValue = buf.readInt();
        this.starDrops = buf.readBoolean();
        this.mobBuffs = buf.readBoolean();
        this.mobEquipment = buf.readBoolean();
        this.noCreeperCloud = buf.readBoolean();
        this.smartMobAI = buf.readBoolean();
        this.zombieBreakBlocks = buf.readBoolean();
        this.mobSpeedBoost = buf.readBoolean();
        this.mobMoveSpeedValue = buf.readFloat();
        this.mobAttackSpeedBoost = buf.readBoolean();
        this.mobAttackSpeedValue = buf.readFloat();
        this.nightVisionReduction = buf.readBoolean();
    }

    /**
     * 20 booleans, 4 floats and 2 ints, written in declaration order. Any field added here must be
     * added at the same position in the buffer constructor.
     */
    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(this.passiveAnimalsHostile);
        buf.writeBoolean(this.neutralMobsForced);
        buf.writeBoolean(this.mauditEnabled);
        buf.writeBoolean(this.damageMultiplier);
        buf.writeFloat(this.damageMultiplierValue);
        buf.writeBoolean(this.mobCrits);
        buf.writeInt(this.mobCritChance);
        buf.writeBoolean(this.negativeEffects);
        buf.writeBoolean(this.longerEffects);
        buf.writeFloat(this.longerEffectsValue);
        buf.writeBoolean(this.permanentFire);
        buf.writeBoolean(this.neutralAggro);
        buf.writeBoolean(this.noSleep);
        buf.writeBoolean(this.tripleXp);
        buf.writeInt(this.xpMultiplierValue);
        buf.writeBoolean(this.starDrops);
        buf.writeBoolean(this.mobBuffs);
        buf.writeBoolean(this.mobEquipment);
        buf.writeBoolean(this.noCreeperCloud);
        buf.writeBoolean(this.smartMobAI);
        buf.writeBoolean(this.zombieBreakBlocks);
        buf.writeBoolean(this.mobSpeedBoost);
        buf.writeFloat(this.mobMoveSpeedValue);
        buf.writeBoolean(this.mobAttackSpeedBoost);
        buf.writeFloat(this.mobAttackSpeedValue);
        buf.writeBoolean(this.nightVisionReduction);
    }

    public static void handle(OpenMobSettingsPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork moves the screen opening off the network thread. The nested supplier passed
        // to DistExecutor keeps the client-only Minecraft and screen classes from being touched on
        // a server dist.
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                        () -> () -> Minecraft.m_91087_().m_91152_(new MobSettingsScreen(pkt))));
        // The packet is marked handled at once. The queued work runs later.
        ctx.get().setPacketHandled(true);
    }
}
