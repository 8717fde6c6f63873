/*
 * Carries a full snapshot of mob and Maudit settings from a client to the server and applies it
 * there. The values travel as 26 primitives in one fixed order. The field constructor builds the
 * packet on the sending side, encode writes it, the buffer constructor reads it back on the
 * receiver, and handle applies it. Only a sender that passes AdminUtils.isAdmin changes anything.
 * Values go into two saved-data objects taken from the server's overworld: int values are bounded
 * with Math.min/max, and float values pass through MauditSettingsPacket.clamp. The sender then
 * gets a confirmation message.
 */
package com.brarotia.mobs;

import com.brarotia.core.AdminUtils;
import com.brarotia.maudit.MauditSettings;
import com.brarotia.maudit.MauditSettingsPacket;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class SaveMobSettingsPacket {
    /**
     * The first two values go to MobSettingsData; every later field goes to MauditSettings.
     */
    final boolean passiveAnimalsHostile;
    final boolean neutralMobsForced;

    /**
     * Numeric companions of the toggles travel as raw values; range limits are applied only when
     * handle stores them.
     */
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
     * Stores the values exactly as given with no range checks, so out-of-range numbers can be sent
     * and are only bounded on the server.
     */
    public SaveMobSettingsPacket(
            boolean passiveAnimalsHostile,
            boolean neutralMobsForced,
            boolean mauditEnabled,
            boolean damageMultiplier,
            float damageMultiplierValue,
            boolean mobCrits,
            int mobCritChance,
            boolean negativeEffects,
            boolean longerEffects,
            float longerEffectsValue,
            boolean permanentFire,
            boolean neutralAggro,
            boolean noSleep,
            boolean tripleXp,
            int xpMultiplierValue,
            boolean starDrops,
            boolean mobBuffs,
            boolean mobEquipment,
            boolean noCreeperCloud,
            boolean smartMobAI,
            boolean zombieBreakBlocks,
            boolean mobSpeedBoost,
            float mobMoveSpeedValue,
            boolean mobAttackSpeedBoost,
            float mobAttackSpeedValue,
            boolean nightVisionReduction
    ) {
        this.passiveAnimalsHostile = passiveAnimalsHostile;
        this.neutralMobsForced = neutralMobsForced;
        this.mauditEnabled = mauditEnabled;
        this.damageMultiplier = damageMultiplier;
        this.damageMultiplierValue = damageMultiplierValue;
        this.mobCrits = mobCrits;
        this.mobCritChance = mobCritChance;
        this.negativeEffects = negativeEffects;
        this.longerEffects = longerEffects;
        this.longerEffectsValue = longerEffectsValue;
        this.permanentFire = permanentFire;
        this.neutralAggro = neutralAggro;
        this.noSleep = noSleep;
        this.tripleXp = tripleXp;
        this.xpMultiplierValue = xpMultiplierValue;
        this.starDrops = starDrops;
        this.mobBuffs = mobBuffs;
        this.mobEquipment = mobEquipment;
        this.noCreeperCloud = noCreeperCloud;
        this.smartMobAI = smartMobAI;
        this.zombieBreakBlocks = zombieBreakBlocks;
        this.mobSpeedBoost = mobSpeedBoost;
        this.mobMoveSpeedValue = mobMoveSpeedValue;
        this.mobAttackSpeedBoost = mobAttackSpeedBoost;
        this.mobAttackSpeedValue = mobAttackSpeedValue;
        this.nightVisionReduction = nightVisionReduction;
    }

    /**
     * Reads fields in exactly the order encode writes them, booleans as one byte and ints and
     * floats as four bytes each. Adding, removing or reordering a field on one side without the
     * other shifts every later value and misreads the packet.
     */
    public SaveMobSettingsPacket(FriendlyByteBuf buf) {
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
     * The write order is the wire format and must stay in step with the buffer constructor: 20
     * booleans, 2 ints and 4 floats, 44 bytes in all.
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

    /**
     * The apply step runs through enqueueWork so saved data is changed on the server thread
     * instead of the network thread; the lambda fetches the context again when it runs.
     */
    public static void handle(SaveMobSettingsPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // The sender is null when the packet did not come from a player. For a null or
            // non-admin sender, the handler returns before touching either store, so nothing is
            // partly applied and no message is sent.
            ServerPlayer player = ctx.get().getSender();

            if (player == null || !AdminUtils.isAdmin(player)) {
                return;
            }

            // Both stores are looked up on the overworld rather than on the sender's level, so one
            // copy serves the whole server whatever dimension the admin is in.
            final MobSettingsData mobData = MobSettingsData.getOrCreate(player.m_20194_().m_129783_());

            mobData.setPassiveAnimalsHostile(pkt.passiveAnimalsHostile);
            mobData.setNeutralMobsForced(pkt.neutralMobsForced);

            final MauditSettings settings = MauditSettings.getOrCreate(player.m_20194_().m_129783_());

            settings.setEnabled(pkt.mauditEnabled);
            settings.setDamageMultiplier(pkt.damageMultiplier);
            // Float bounds are passed to MauditSettingsPacket.clamp as arguments, here 0.5 and
            // 10.0 for the damage multiplier.
            settings.setDamageMultiplierValue(MauditSettingsPacket.clamp(pkt.damageMultiplierValue, 0.5f, 10.0f));
            settings.setMobCrits(pkt.mobCrits);
            // Bounds crit chance to 0..100: 150 becomes min(100, 150) = 100, and -5 becomes max(0,
            // -5) = 0.
            settings.setMobCritChance(Math.max(0, Math.min(100, pkt.mobCritChance)));
            settings.setNegativeEffects(pkt.negativeEffects);
            settings.setLongerEffects(pkt.longerEffects);
            settings.setLongerEffectsValue(MauditSettingsPacket.clamp(pkt.longerEffectsValue, 1.0f, 5.0f));
            settings.setPermanentFire(pkt.permanentFire);
            settings.setNeutralAggro(pkt.neutralAggro);
            settings.setNoSleep(pkt.noSleep);
            settings.setTripleXp(pkt.tripleXp);
            // Keeps the XP multiplier within 1..10, so 0 becomes 1 and 25 becomes 10; the tripleXp
            // toggle is stored separately from this number.
            settings.setXpMultiplierValue(Math.max(1, Math.min(10, pkt.xpMultiplierValue)));
            settings.setStarDrops(pkt.starDrops);
            settings.setMobBuffs(pkt.mobBuffs);
            settings.setMobEquipment(pkt.mobEquipment);
            settings.setNoCreeperCloud(pkt.noCreeperCloud);
            settings.setSmartMobAI(pkt.smartMobAI);
            settings.setZombieBreakBlocks(pkt.zombieBreakBlocks);
            settings.setMobSpeedBoost(pkt.mobSpeedBoost);
            // The lower bounds passed here (0.5 for move speed, 1.0 for attack speed below) are
            // higher than the 0.1 minimum that the mobspeed and mobattackspeed commands hand to
            // the same MauditSettings setters.
            settings.setMobMoveSpeedValue(MauditSettingsPacket.clamp(pkt.mobMoveSpeedValue, 0.5f, 20.0f));
            settings.setMobAttackSpeedBoost(pkt.mobAttackSpeedBoost);
            settings.setMobAttackSpeedValue(MauditSettingsPacket.clamp(pkt.mobAttackSpeedValue, 1.0f, 50.0f));
            settings.setNightVisionReduction(pkt.nightVisionReduction);

            // The confirmation goes only to the sender, as a translation key that the client turns
            // into text.
            player.m_213846_(Component.m_237115_("brarotia.mob.settings.saved"));
        });

        // Marked handled at once, outside the queued work, so this happens whether or not the
        // sender later proves to be an admin.
        ctx.get().setPacketHandled(true);
    }
}
