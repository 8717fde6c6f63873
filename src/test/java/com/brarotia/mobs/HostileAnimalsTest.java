/*
 * Checks the hostile-animals rule and the Mob Settings screen. reset turns on hostile passive
 * animals in the level's MobSettingsData, turns Maudit off and keeps alice in survival at the
 * origin. hasGoals reads both selectors through HostileGoalInjector to see whether a mob was given
 * the attack goals. The chase tests then tick the game and read each animal's target and alice's
 * health.
 */
package com.brarotia.mobs;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.brarotia.Game;
import com.brarotia.core.ui.ToggleButton;
import com.brarotia.maudit.MauditSettings;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.player.Player;
import standin.Host;

class HostileAnimalsTest {
    private final Minecraft mc = Minecraft.m_91087_();
    private ServerLevel level;
    private ServerPlayer alice;
    private MobSettingsData data;
    private MauditSettings maudit;

    @BeforeEach
    void reset() {
        level = Game.start().m_129783_();
        alice = Game.player("alice");
        for (Entity e : level.m_8583_()) if (!(e instanceof Player)) e.m_146870_();
        alice.m_6034_(0.5, 64, 0.5);
        alice.m_21153_(20);
        // Survival, so animals pick alice as a target; the creative test switches this itself.
        alice.setGameMode(false, false);
        Game.player("bob").m_6034_(500.5, 64, 0.5);   // out of the way
        data = MobSettingsData.getOrCreate(level);
        data.setPassiveAnimalsHostile(true);
        maudit = MauditSettings.getOrCreate(level);
        // Maudit is off so its rules leave the animals and alice's health alone; only the screen
        // test turns it on.
        maudit.setEnabled(false);
    }

    /**
     * Typed on the entity type, so a Parrot comes back as a Parrot and can be tamed.
     */
    private <T extends Mob> T spawn(EntityType<T> type, double x, double z) {
        T mob = type.m_20615_(level);
        mob.m_6034_(x, 64, z);
        level.m_7967_(mob);
        return mob;
    }

    /**
     * True only when the goal selector holds a MeleeAttackGoal and the target selector a
     * BrarotiaTargetGoal; either one alone gives false.
     */
    private static boolean hasGoals(Mob mob) {
        GoalSelector goals = HostileGoalInjector.getGoalSelector(mob), targets = HostileGoalInjector.getTargetSelector(mob);
        return goals.m_148105_().stream().anyMatch(w -> w.m_26015_() instanceof MeleeAttackGoal)
            && targets.m_148105_().stream().anyMatch(w -> w.m_26015_() instanceof BrarotiaTargetGoal);
    }

    private List<Button> widgets(String text) {
        return mc.f_91080_.m_6702_().stream().filter(w -> w instanceof Button && w.m_6035_().getString().equals(text)).map(Button.class::cast).toList();
    }

    private List<ToggleButton> toggles() {
        return mc.f_91080_.m_6702_().stream().filter(ToggleButton.class::isInstance).map(ToggleButton.class::cast).toList();
    }

    @Test
    void listedAnimalsGetAttackDamageAtLoad() {
        // Values are read straight after spawning, with no tick in between.
        assertEquals(3.0, spawn(EntityType.f_20557_, 0.5, 90.5).m_21133_(Attributes.f_22281_));   // cow
        assertEquals(2.0, spawn(EntityType.f_20510_, 0.5, 90.5).m_21133_(Attributes.f_22281_));   // pig
        assertEquals(1.0, spawn(EntityType.f_20555_, 0.5, 90.5).m_21133_(Attributes.f_22281_));   // chicken
    }

    @Test
    void untamedAnimalChasesAndHitsSurvivalPlayer_acquires16Keeps48() {
        Mob cow = spawn(EntityType.f_20557_, 0.5, 10.5);
        // 20 blocks from alice, beyond the 16 within which a target is first picked up, so it
        // stays without one.
        Mob far = spawn(EntityType.f_20557_, -19.5, 0.5);
        assertTrue(hasGoals(cow));
        Mob zombie = spawn(EntityType.f_20501_, 0.5, 200.5);    // not a listed animal: no goals added
        assertFalse(hasGoals(zombie));
        zombie.m_146870_();
        Game.run("tick 45");                                    // walks 10 blocks, one hit of 3
        assertSame(alice, cow.m_5448_());
        assertNull(far.m_5448_());
        // One hit of 3 takes alice from 20 to 17.
        assertEquals(17f, alice.m_21223_(), 1e-4);

        // Moved relative to the cow's current place, so the distance is exactly the offset given.
        alice.m_6034_(cow.m_20185_(), 64, cow.m_20189_() - 60);  // past 48: the chase drops
        Game.run("tick 20");
        assertNull(cow.m_5448_());
        alice.m_6034_(cow.m_20185_(), 64, cow.m_20189_() - 30);  // back within 48: picked up again
        Game.run("tick 20");
        // A target dropped at 60 is picked up again at 30, farther than the 16 needed for first
        // contact.
        assertSame(alice, cow.m_5448_());
    }

    @Test
    void chaseHoldsAt30Blocks_endsAt60() {
        // The 10 ticks come first so the cow holds alice as its target before she is moved away.
        Mob cow = spawn(EntityType.f_20557_, 0.5, 5.5);
        Game.run("tick 10");
        alice.m_6034_(cow.m_20185_(), 64, cow.m_20189_() - 30);  // out of the goal's follow range, kept by the tick
        Game.run("tick 20");
        assertSame(alice, cow.m_5448_());
        alice.m_6034_(cow.m_20185_(), 64, cow.m_20189_() - 60);
        Game.run("tick 20");
        assertNull(cow.m_5448_());
    }

    @Test
    void creativePlayerSettingOffAndTamedAnimalsLeftAlone() {
        Mob cow = spawn(EntityType.f_20557_, 0.5, 5.5);
        Game.run("tick 1");
        alice.setGameMode(true, false);                         // a creative player is dropped, not picked up again
        Game.run("tick 20");
        assertNull(cow.m_5448_());
        alice.setGameMode(false, false);
        // Back in survival, she is picked up again within 10 ticks.
        Game.run("tick 10");
        assertSame(alice, cow.m_5448_());

        data.setPassiveAnimalsHostile(false);                   // the chase stops, nobody is picked up
        // The pig spawns after the switch is off, so it tests picking up rather than dropping.
        Mob other = spawn(EntityType.f_20510_, 5.5, 0.5);
        Game.run("tick 20");
        assertNull(cow.m_5448_());
        assertNull(other.m_5448_());

        data.setPassiveAnimalsHostile(true);                    // pets never hurt anyone
        // Health restored so the final check shows whether any parrot hit her.
        alice.m_21153_(20);
        Parrot pet = EntityType.f_20508_.m_20615_(level);
        // Tamed before it joins the level, so it never gets the goals.
        pet.m_21828_(alice);
        pet.m_6034_(0.5, 64, -1.5);
        level.m_7967_(pet);
        assertFalse(hasGoals(pet));
        // Cow and pig removed so only the parrots are near alice.
        cow.m_146870_();
        other.m_146870_();
        // Untamed when it joins, so it gets the goals; taming it afterwards must still stop it
        // attacking.
        Parrot tamedLater = spawn(EntityType.f_20508_, 1.5, 0.5);
        assertTrue(hasGoals(tamedLater));
        tamedLater.m_21828_(alice);
        Game.run("tick 40");
        assertNull(pet.m_5448_());
        // Unchanged health after 40 ticks also covers tamedLater, whose target is not checked.
        assertEquals(20f, alice.m_21223_(), 1e-4);
    }

    @Test
    void unchangedSaveKeepsNeutralMobsForced() {
        // No toggle is clicked before Save, so the flag must come back as it was set.
        data.setNeutralMobsForced(true);
        Game.run("alice /hub");
        widgets("Mob Settings").get(0).m_5691_();
        widgets("Save").get(0).m_5691_();
        assertTrue(data.isNeutralMobsForced());
    }

    @Test
    void settingsScreenFromHub_savesOrGoesBack_nonAdminGetsNoScreen() {
        maudit.setEnabled(true);
        // Read first because reset does not restore it, so its value carries over from earlier
        // tests.
        float damage = maudit.getDamageMultiplierValue();
        assertEquals(List.of("[screen] HubScreen"), Game.run("alice /hub"));
        int from = Host.LOG.size();
        widgets("Mob Settings").get(0).m_5691_();
        assertEquals(List.of("[screen] MobSettingsScreen"), Game.since(from));
        // 18 toggles in all, with index 1 the hostile-animals row.
        assertEquals(18, toggles().size());
        assertEquals("ON", toggles().get(1).m_6035_().getString());   // hostile animals, as the world has it
        toggles().get(1).m_5691_();
        assertEquals("OFF", toggles().get(1).m_6035_().getString());
        // The first "+" is the damage row, at 0.5 per click.
        widgets("+").get(0).m_5691_();                                 // damage received +0.5
        from = Host.LOG.size();
        widgets("Save").get(0).m_5691_();
        assertEquals(List.of("[alice] Mob settings saved.", "[screen] HubScreen"), Game.since(from));
        assertFalse(data.isPassiveAnimalsHostile());
        // The min keeps the check right if the value was already at or near the cap of 10.
        assertEquals(Math.min(10f, damage + 0.5f), maudit.getDamageMultiplierValue());

        // the master switch off clears every row and hides -/+; Back stores nothing
        widgets("Mob Settings").get(0).m_5691_();
        assertEquals("OFF", toggles().get(1).m_6035_().getString());
        // Index 0 is the master switch. Turning it off sets every toggle, itself included, to OFF
        // and removes each "+".
        toggles().get(0).m_5691_();
        assertTrue(toggles().stream().allMatch(t -> t.m_6035_().getString().equals("OFF")));
        assertEquals(List.of(), widgets("+"));
        toggles().get(0).m_5691_();                                     // on again: the -/+ are back
        // Six rows carry -/+ buttons.
        assertEquals(6, widgets("+").size());
        from = Host.LOG.size();
        widgets("Back").get(0).m_5691_();
        assertEquals(List.of("[screen] HubScreen"), Game.since(from));
        assertTrue(maudit.isEnabled());

        // a click on Back's right end, where the 7th row sticks out below the list, goes back
        widgets("Mob Settings").get(0).m_5691_();
        Button back = widgets("Back").get(0);
        from = Host.LOG.size();
        // The click goes to the screen at that point, not to the button, so the screen's own
        // hit-testing decides.
        mc.f_91080_.m_6375_(back.m_252754_() + 150, back.m_252907_() + 8, 0);
        assertEquals(List.of("[screen] HubScreen"), Game.since(from));

        Host.bindClient(Game.player("bob"));
        // The finally block rebinds alice even if an assert fails, so later tests still send as
        // her.
        try {
            from = Host.LOG.size();
            MobSettingsNetwork.CHANNEL.sendToServer(new RequestMobSettingsPacket());
            // Hostile true would undo the earlier Save, so isPassiveAnimalsHostile still being
            // false shows bob's packet was dropped.
            MobSettingsNetwork.CHANNEL.sendToServer(save(true, 2.5f));    // nor are his settings taken
            assertEquals(List.of(), Game.since(from));
        } finally {
            Host.bindClient(alice);
        }
        assertFalse(data.isPassiveAnimalsHostile());
        // As alice, the same packet shape is taken: hostile turns on and 99 is cut to 10.
        MobSettingsNetwork.CHANNEL.sendToServer(save(true, 99f));      // the server clamps what a client sends
        assertEquals(List.of(true, 10f), List.of(data.isPassiveAnimalsHostile(), maudit.getDamageMultiplierValue()));
    }

    /**
     * Only the hostile flag and the damage value vary between calls; every other field is fixed.
     */
    private static SaveMobSettingsPacket save(boolean hostile, float damage) {
        return new SaveMobSettingsPacket(hostile, false, true, true, damage, false, 25, false, false, 2f, false, false, false,
                false, 3, false, false, false, false, false, false, false, 2f, false, 2f, false);
    }
}
