/*
 * Drives the Maudit world rules on a running game and reads their effects back from entities,
 * settings and printed lines. reset takes the level from Game.start, removes every non-player
 * entity, places alice at the origin and bob far off, and switches off the rules that would
 * otherwise act in every test. Each test then turns on, through the shared MauditSettings, only
 * the rules it checks. Output is compared as tagged lines: a test notes Host.LOG's size, and
 * Game.since returns only the lines printed after that point. reset never touches blocks, so tests
 * that place support blocks set them back to air.
 */
package com.brarotia.maudit;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.*;

import com.brarotia.Game;
import com.brarotia.core.ui.ToggleButton;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.*;
import net.minecraftforge.event.entity.player.SleepingLocationCheckEvent;
import net.minecraftforge.eventbus.api.*;
import net.minecraftforge.registries.ForgeRegistries;
import standin.Host;

class MauditTest {
    private final Minecraft mc = Minecraft.m_91087_();
    private ServerLevel level;
    private ServerPlayer alice;
    private MauditSettings s;

    @BeforeEach
    void reset() {
        level = Game.start().m_129783_();
        alice = Game.player("alice");
        // Only players are kept, so any mob a test finds comes from that test's own spawns.
        for (Entity e : level.m_8583_()) if (!(e instanceof Player)) e.m_146870_();
        level.m_8615_(1000);
        alice.m_6034_(0.5, 64, 0.5);
        // bob is kept 200 blocks away so that alice is the nearest player to every mob spawned
        // near the origin.
        Game.player("bob").m_6034_(200.5, 64, 0.5);
        alice.m_21153_(20);
        // Every registered mob effect is passed to m_21195_ on alice, so the effect checks count
        // only what the rules under test add.
        for (MobEffect e : ForgeRegistries.MOB_EFFECTS.getValues()) alice.m_21195_(e);
        alice.m_7311_(0);
        // The tests change the same object that getOrCreate keeps for this level, so a setter
        // called in a test changes what the next tick or posted event sees.
        s = MauditSettings.getOrCreate(level);
        // each test turns on the rules it checks; these would also act in the others
        s.setEnabled(true); s.setDamageMultiplier(false); s.setMobCrits(false); s.setNegativeEffects(false);
        s.setSmartMobAI(false); s.setMobRegen(false); s.setSpawnBoost(false);
    }

    /**
     * Spawns at y 64, the height alice stands at, and adds the mob to the level at once so the
     * next Game.run ticks it.
     */
    private Mob spawn(EntityType<? extends Mob> type, double x, double z) {
        Mob mob = type.m_20615_(level);
        mob.m_6034_(x, 64, z);
        level.m_7967_(mob);
        return mob;
    }

    /**
     * Labels must match exactly, and the screen's widget order is kept, so get(0) and get(1) pick
     * by position among buttons with the same label, such as the "+" and "-" of different rows.
     */
    private List<Button> widgets(String text) {
        return mc.f_91080_.m_6702_().stream().filter(w -> w instanceof Button && w.m_6035_().getString().equals(text)).map(Button.class::cast).toList();
    }

    @Test
    void settingsScreenFromHub_savesClampedValues_nonAdminGetsNoScreen() {
        // Set before the screen opens so that the crits toggle has a world value to show.
        s.setMobCrits(true);
        assertEquals(List.of("[screen] HubScreen"), Game.run("alice /hub"));
        // from marks the log size, so Game.since(from) returns only what the button click printed.
        int from = Host.LOG.size();
        widgets("Maudit Settings").get(0).m_5691_();
        assertEquals(List.of("[screen] MauditSettingsScreen"), Game.since(from));
        List<ToggleButton> toggles = mc.f_91080_.m_6702_().stream().filter(ToggleButton.class::isInstance).map(ToggleButton.class::cast).toList();
        assertEquals("OFF", toggles.get(1).m_6035_().getString());   // damage received
        assertEquals("ON", toggles.get(2).m_6035_().getString());    // mob crits, as in the world
        // Turns the damage multiplier on, since reset left it off.
        toggles.get(1).m_5691_();
        // Each "+" adds 0.5: starting from 2.5, it reaches 10 after 15 clicks, and the last 5
        // clicks leave it there.
        for (int i = 0; i < 20; i++) widgets("+").get(0).m_5691_(); // x2.5 -> stops at x10
        // The second "-" belongs to the crit row and takes 5 off.
        widgets("-").get(1).m_5691_();                               // crit 25% -> 20%
        from = Host.LOG.size();
        widgets("Save").get(0).m_5691_();
        assertEquals(List.of("[alice] Maudit settings saved.", "[screen] HubScreen"), Game.since(from));
        // Save's values show up in s at once: the multiplier at its cap of 10 and the crit chance
        // at 20.
        assertTrue(s.isDamageMultiplier() && s.isMobCrits() && s.getDamageMultiplierValue() == 10f && s.getMobCritChance() == 20);
        // the server clamps what a client sends
        MauditNetwork.CHANNEL.sendToServer(new MauditSettingsPacket(true, true, 99f, true, 250, false, true, 0f,
                false, false, false, true, 40, false, false, false, false, true, Float.NaN, true, 0f, false));
        // Out-of-range fields are brought back into bounds: 99 becomes 10, 250 becomes 100 and 40
        // becomes 10, and the other values come back at the asserted 1.0 and 0.5.
        assertEquals(List.of(10.0f, 100f, 1.0f, 10f, 0.5f, 1.0f), List.of(s.getDamageMultiplierValue(), (float) s.getMobCritChance(),
                s.getLongerEffectsValue(), (float) s.getXpMultiplierValue(), s.getMobMoveSpeedValue(), s.getMobAttackSpeedValue()));

        // a click on Back's right end, where the 7th row sticks out below the list, goes back
        widgets("Maudit Settings").get(0).m_5691_();
        Button back = widgets("Back").get(0);
        from = Host.LOG.size();
        // The click goes to the screen at a point offset from Back's corner, not to the button, so
        // the screen's own choice of widget at that point decides what happens.
        mc.f_91080_.m_6375_(back.m_252754_() + 150, back.m_252907_() + 8, 0);
        assertEquals(List.of("[screen] HubScreen"), Game.since(from));

        // From here, packets are sent as bob, who is not an admin.
        Host.bindClient(Game.player("bob"));
        from = Host.LOG.size();
        MauditNetwork.CHANNEL.sendToServer(new RequestMauditSettingsPacket());   // as bob's hub button would
        MauditNetwork.CHANNEL.sendToServer(new MauditSettingsPacket(false, false, 2.5f, false, 25, false, false, 2f,
                false, false, false, false, 3, false, false, false, false, false, 2f, false, 2f, false));   // nor are his settings taken
        // alice is bound again before the asserts, so later tests send as alice even if an assert
        // below fails.
        Host.bindClient(alice);
        // Neither of bob's packets printed anything: no screen opened and no save message was
        // sent.
        assertEquals(List.of(), Game.since(from));
        assertTrue(s.isEnabled());
    }

    @Test
    void mauditforceOnOff_nonAdminRefused() {
        // alice's "off" is applied, while bob's "on" is refused and leaves the world off, so only
        // an admin's command moves the switch.
        assertEquals(List.of("[alice] Maudit mode is now disabled for this world."), Game.run("alice /mauditforce off"));
        assertEquals(List.of("[bob] You do not have permission to do that."), Game.run("bob /mauditforce on"));
        assertFalse(s.isEnabled());
        assertEquals(List.of("[alice] Maudit mode is now enabled for this world."), Game.run("alice /mauditforce on"));
        assertTrue(s.isEnabled());
    }

    @Test
    void combatRules_damageEffectCritHunger_fleeKnockbackRegenXp() {
        // With crit chance at 100 the crit rule acts on every hit, so the single hit below has one
        // expected outcome.
        s.setDamageMultiplier(true); s.setDamageMultiplierValue(2f); s.setMobCrits(true); s.setMobCritChance(100);
        s.setNegativeEffects(true); s.setLongerEffects(true); s.setLongerEffectsValue(1.5f);
        s.setCombatHungerDrainOnHit(true); s.setCombatHungerDrainOnHitValue(9f);
        // Read before the hit, so the check after one tick measures only the hunger drain from
        // this hit.
        float saturation = alice.m_36324_().m_38722_();
        // The hitter stands 1 block from alice.
        Mob hitter = spawn(EntityType.f_20501_, 0.5, 1.5);
        hitter.m_7327_(alice);                                               // 3 damage
        // Removed right after its one hit so it cannot hit again during the ticks that follow.
        hitter.m_146870_();
        // 3 × 2 × 1.5 = 9 is taken from alice's 20, leaving 11.
        assertEquals(20 - 3 * 2 * 1.5f, alice.m_21223_(), 1e-4);
        // This collects the duration of every effect alice has now. reset cleared them all, so the
        // next line expects exactly one effect, lasting 300.
        List<Integer> effects = ForgeRegistries.MOB_EFFECTS.getValues().stream().map(alice::m_21124_).filter(e -> e != null).map(MobEffectInstance::m_19557_).toList();
        assertEquals(List.of(300), effects);
        Game.run("tick 1");                                                  // 9 exhaustion: 2 saturation
        assertEquals(saturation - 2, alice.m_36324_().m_38722_(), 1e-4);

        // a monster left with 25% health or less flees
        s.setMobFleeRegroup(true);
        // Spawned 6 blocks from alice and given her as its target, so it has someone to flee from.
        Mob creeper = spawn(EntityType.f_20558_, 0.5, 6.5);
        creeper.m_6710_(alice);
        // 25% of the creeper's 20 is 5. 20 − 14 leaves 6, which is above that, so its z stays at
        // 6.5.
        creeper.m_6469_(alice.m_269291_().m_269075_(alice), 14f);          // 6 left: stays
        Game.run("tick 1");
        assertEquals(6.5, creeper.m_20189_(), 1e-9);
        // 2 more damage leaves 4, at or under 5, so the next tick moves it to a larger z, away
        // from alice at z 0.5.
        creeper.m_6469_(alice.m_269291_().m_269075_(alice), 2f);           // 4 left: flees
        Game.run("tick 1");
        assertTrue(creeper.m_20189_() > 6.5);

        // knockback: 2% less per day past day 10, at most 60%
        s.setProgressiveKnockback(true);
        // Far from alice and the other mobs, so nothing else pushes it.
        Mob zombie = spawn(EntityType.f_20501_, 60.5, 0.5);
        // Each pair is a day and the expected strength in hundredths; the day times 24000 goes to
        // m_8615_. With 0.4 as the first argument, day 5 is not past day 10 and stays at 0.40. Day
        // 20 is 10 days past, 20% off, giving 0.32. Day 100 would be 180% off, but the 60% cap
        // leaves 0.16.
        for (long[] dayStrength : new long[][] {{5, 40}, {20, 32}, {100, 16}}) {
            level.m_8615_(dayStrength[0] * 24000L);
            // Motion is cleared first so each reading holds this knockback alone.
            zombie.m_20256_(Vec3.f_82478_);
            zombie.m_147240_(0.4, -1, 0);
            assertEquals(dayStrength[1] / 100.0, zombie.m_20184_().f_82479_, 1e-6);
        }
        // Put back to reset's value so the steps below run at the same time of day as the rest.
        level.m_8615_(1000);

        // 8% of max health every 60 ticks
        s.setMobRegen(true);
        Mob healing = spawn(EntityType.f_20501_, 0.5, 60.5);
        healing.m_21153_(10);
        // 8% of a maximum of 20 is 1.6. The 61 ticks take in two pulses, so health goes from 10 to
        // 13.2.
        Game.run("tick 61");
        assertEquals(13.2f, healing.m_21223_(), 1e-4);

        // a player's kill: experience x11, each drop doubled
        s.setTripleXp(true); s.setXpMultiplierValue(11);
        Mob killed = spawn(EntityType.f_20501_, 30.5, 60.5);                // away from others: mob stacking
        killed.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42415_));
        // The held stack with drop chance 1.0 gives one sure item for the doubling to turn into
        // two.
        killed.m_21409_(EquipmentSlot.MAINHAND, 1.0f);
        killed.m_6469_(alice.m_269291_().m_269075_(alice), 100f);
        // 55 is 11 times 5, the base this assertion assumes for the kill.
        assertEquals(55, killed.droppedExperience);
        // Counts matching item entities within 1 block around the dead mob.
        assertEquals(2, level.m_6443_(ItemEntity.class, killed.m_20191_().m_82400_(1), i -> i.m_32055_().m_150930_(Items.f_42415_)).size());
    }

    @Test
    void playerTickRules_fireKeptNeutralMobsAggroDarknessInTheDark() {
        s.setPermanentFire(true); s.setNeutralAggro(true); s.setNightVisionReduction(true);
        alice.m_7311_(10);
        // The wolf, 3 blocks from alice, is the neutral mob whose target is checked.
        Mob wolf = spawn(EntityType.f_20499_, 3.5, 0.5);
        // A block 6 above alice's feet is placed only while the 40 ticks run, so the darkness is
        // applied with her under cover.
        BlockPos roof = new BlockPos(0, 70, 0);
        level.m_46597_(roof, Blocks.byId("stone").m_49966_());
        alice.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42000_)); // a torch shortens the darkness
        Game.run("tick 40");
        // Roof and torch are removed before the asserts, which read the state the ticks left;
        // reset clears neither blocks nor held items.
        level.m_46597_(roof, Blocks.f_50016_.m_49966_());
        alice.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        assertTrue(alice.m_20094_() > 150);
        assertSame(alice, wolf.m_5448_());
        int darkness = alice.m_21124_(MobEffects.f_216964_).m_19557_();
        // Only a range is fixed for the darkness: over 100 and at most 140 ticks left.
        assertTrue(darkness > 100 && darkness <= 140);
    }

    @Test
    void sleepRefused_naturalRegenOff_goldenCarrotHeals() {
        s.setNoSleep(true);
        // The event is posted straight to the Forge bus, so its result is whatever the mod's
        // handler set.
        SleepingLocationCheckEvent sleep = new SleepingLocationCheckEvent(alice, alice.m_20183_());
        MinecraftForge.EVENT_BUS.post(sleep);
        assertEquals(Event.Result.DENY, sleep.getResult());

        assertFalse(level.m_46469_().m_46207_(GameRules.f_46139_));
        // Finish events are posted by hand with a use time of 32. Only the second item grants the
        // effect, which must read 1 and 100.
        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(alice, new ItemStack(Items.f_42526_), 32, ItemStack.f_41583_));
        assertNull(alice.m_21124_(MobEffects.f_19605_));
        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(alice, new ItemStack(Items.f_42677_), 32, ItemStack.f_41583_));
        MobEffectInstance regen = alice.m_21124_(MobEffects.f_19605_);
        assertEquals(List.of(1, 100), List.of(regen.m_19564_(), regen.m_19557_()));
    }

    @Test
    void spawnedMonstersEquippedAndBuffed_smartSkeletonAndCreeper_zombieBreaksWall() {
        s.setMobBuffs(true); s.setMobEquipment(true);
        boolean anyEquipped = false;
        // Thirty separate spawns because equipment is random: both effects must be on every
        // zombie, while the item check needs only one success.
        for (int i = 0; i < 30; i++) {
            Mob zombie = EntityType.f_20501_.m_20615_(level);
            zombie.m_6034_(0.5, 64, 60.5);
            // FinalizeSpawn is posted by hand with NATURAL as the spawn type; the zombie itself is
            // never added to the level.
            MinecraftForge.EVENT_BUS.post(new MobSpawnEvent.FinalizeSpawn(zombie, level, 0.5, 64, 60.5, level.m_6436_(zombie.m_20183_()), MobSpawnType.NATURAL));
            assertTrue(zombie.m_21023_(MobEffects.f_19600_) && zombie.m_21023_(MobEffects.f_19606_));
            for (EquipmentSlot slot : EquipmentSlot.values()) anyEquipped |= zombie.m_6844_(slot).m_41793_();
        }
        assertTrue(anyEquipped);

        // smart AI: skeletons, and grounded creepers over 4 blocks away, side-step the nearest player
        s.setSmartMobAI(true);
        Mob skeleton = spawn(EntityType.f_20524_, 0.5, 10.5);
        // 6 blocks off, over the 4 blocks the rule asks for, on stone placed under it for the one
        // tick so it is grounded.
        Mob creeper = spawn(EntityType.f_20558_, 0.5, -5.5);
        level.m_46597_(new BlockPos(0, 63, -6), Blocks.byId("stone").m_49966_());
        Game.run("tick 1");
        level.m_46597_(new BlockPos(0, 63, -6), Blocks.f_50016_.m_49966_());
        // Both mobs are on the z line through alice, so a side-step shows as x motion only.
        assertEquals(0.3, skeleton.m_20184_().f_82479_, 1e-9);
        assertEquals(-0.26, creeper.m_20184_().f_82479_, 1e-9);
        // Off again so this rule does not move the zombie below.
        s.setSmartMobAI(false);

        // a zombie stuck 3 blocks from its target breaks the block in its way in 60 ticks
        s.setZombieBreakBlocks(true);
        // Three blocks from alice at z 0.5, with the wall at z 2 between them.
        Mob zombie = spawn(EntityType.f_20501_, 0.5, 3.5);
        // Zeroing this attribute keeps the zombie from walking, so its distance stays 3.
        zombie.m_21051_(Attributes.f_22279_).m_22100_(0);                  // the stand-in has no collisions
        zombie.m_6710_(alice);
        BlockPos wall = new BlockPos(0, 64, 2);
        level.m_46597_(wall, Blocks.byId("dirt").m_49966_());
        // The block check flips exactly on the 60th tick: still standing after 59, gone after one
        // more.
        Game.run("tick 59");
        assertFalse(level.m_8055_(wall).m_60795_());
        Game.run("tick 1");
        assertTrue(level.m_8055_(wall).m_60795_());
    }

    @Test
    void extraMonstersSpawnAroundPlayersAtNightOnly() {
        s.setSpawnBoost(true);
        // Joins is set up before the ticks so it records every monster that joins from here on.
        List<Entity> spawned = new Joins().seen;
        // A 61 by 61 stone floor gives the spawns somewhere to stand.
        setFloor(Blocks.byId("stone"));
        Game.run("tick 100");                                                // one check every 100 ticks
        // At reset's time of day nothing spawns.
        assertEquals(List.of(), spawned);
        level.m_8615_(14000);
        Game.run("tick 100");
        // The floor is removed before the asserts; spawned already holds the monsters.
        setFloor(Blocks.f_50016_);
        assertEquals(5, spawned.size());                                     // topped up to 5, 10 to 25 blocks away
        // Both axes must be at least 10 from alice's x and z of 0.5.
        for (Entity m : spawned) assertTrue(Math.abs(m.m_20185_() - 0.5) >= 10 && Math.abs(m.m_20189_() - 0.5) >= 10);
    }

    /** Sees each monster that joins, before mob stacking may merge it. */
    public static class Joins {
        final List<Entity> seen = new ArrayList<>();
        /**
         * Registers itself on the Forge bus as soon as it is built, so creating it is all a test
         * needs.
         */
        Joins() { MinecraftForge.EVENT_BUS.register(this); }
        /**
         * HIGHEST priority runs it before the other handlers of the event, so a monster later
         * merged by mob stacking is still recorded.
         */
        @SubscribeEvent(priority = EventPriority.HIGHEST)
        public void on(EntityJoinLevelEvent e) { if (e.getEntity() instanceof Monster) seen.add(e.getEntity()); }
    }

    /**
     * Covers x and z from −30 to 30 at y 63, the layer under mobs placed at y 64.
     */
    private void setFloor(Block block) {
        for (int x = -30; x <= 30; x++) for (int z = -30; z <= 30; z++) level.m_46597_(new BlockPos(x, 63, z), block.m_49966_());
    }
}
