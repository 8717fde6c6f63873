/*
 * Tests the mob movement and attack speed multipliers held in MauditSettings: the two commands,
 * the speed attribute, the faster melee and ranged goals, the creeper fuse, and that the fast
 * goals return when a mob is loaded again. reset parks bob at x 10.5 as a target, turns both
 * boosts off and sets both multipliers to 2, so every timing asserted here is for x2.
 */
package com.brarotia.mobspeed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.*;

import com.brarotia.Game;
import com.brarotia.maudit.MauditSettings;
import com.brarotia.mobs.HostileGoalInjector;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

class MobSpeedTest {
    /**
     * Static so the Arrows subscriber, a separate object registered on the Forge bus, can add to
     * it.
     */
    private static int arrows;
    private ServerLevel level;
    private ServerPlayer bob;
    private MauditSettings s;

    @BeforeEach
    void reset() {
        level = Game.start().m_129783_();
        bob = Game.player("bob");
        for (Entity e : level.m_8583_()) if (!(e instanceof Player)) e.m_146870_();
        bob.m_6034_(10.5, 64, 0.5);
        s = MauditSettings.getOrCreate(level);
        // Fixed at x2 so each test starts from the same values; the commands test reads these x2.0
        // back.
        s.setMobSpeedBoost(false); s.setMobMoveSpeedValue(2f);
        s.setMobAttackSpeedBoost(false); s.setMobAttackSpeedValue(2f);
    }

    public static class Arrows {
        /**
         * Counts each Arrow that joins a level once this is registered.
         */
        @SubscribeEvent public void on(EntityJoinLevelEvent e) { if (e.getEntity() instanceof Arrow) arrows++; }
    }

    private Mob spawn(EntityType<? extends Mob> type, double x, double z) {
        Mob mob = type.m_20615_(level);
        mob.m_6034_(x, 64, z);
        level.m_7967_(mob);
        return mob;
    }

    @Test
    void commandsShowAndSetMultipliers_boundsAndPermissionRefuse() {
        assertEquals(List.of("[alice] Current mob movement speed: x2.0"), Game.run("alice /mobspeed"));
        assertEquals(List.of("[alice] Mob movement speed set to x3.5."), Game.run("alice /mobspeed 3.5"));
        assertEquals(List.of("[alice] Current mob attack speed: x2.0"), Game.run("alice /mobattackspeed"));
        assertEquals(List.of("[alice] Mob attack speed set to x50.0."), Game.run("alice /mobattackspeed 50"));
        // 20.5 and 0.05 fall outside the movement range, 51 is over the attack cap of 50, and bob
        // is refused outright. The pattern accepts either a range message or an unknown-command
        // reply, so each case must print one refusal line.
        for (String refused : new String[] {"alice /mobspeed 20.5", "alice /mobspeed 0.05", "alice /mobattackspeed 51", "bob /mobspeed 3", "bob /mobattackspeed"}) {
            List<String> out = Game.run(refused);
            assertTrue(out.size() == 1 && out.get(0).matches(".*(must be between|Unknown or incomplete command).*"), refused);
        }
        // The refusals left the last accepted values in place.
        assertEquals(3.5f, s.getMobMoveSpeedValue());
        assertEquals(50f, s.getMobAttackSpeedValue());
    }

    /** The mob loaded again from its save: a new one of its type with its persistent data. */
    private Mob reload(Mob mob) {
        // The type is taken from the old mob, so a skeleton comes back as a skeleton.
        Mob again = (Mob) mob.m_6095_().m_20615_(level);
        // Persistent data is copied key by key before the old mob is removed and the new one is
        // placed at its x and z.
        for (String k : mob.getPersistentData().m_128431_()) again.getPersistentData().m_128350_(k, mob.getPersistentData().m_128457_(k));
        mob.m_146870_();
        again.m_6034_(mob.m_20185_(), 64, mob.m_20189_());
        level.m_7967_(again);
        return again;
    }

    @Test
    void fastGoalsComeBackWhenAMobIsLoadedAgain() {
        // The attack speed boost is off from reset, so the fast goals found here come with the
        // reloaded mob, not from the setting being on.
        Mob skeleton = reload(spawn(EntityType.f_20524_, 40.5, 60.5)), zombie = reload(spawn(EntityType.f_20501_, 0.5, 60.5));
        assertTrue(HostileGoalInjector.getGoalSelector(skeleton).m_148105_().stream().anyMatch(w -> w.m_26015_() instanceof FastRangedAttackGoal));
        assertTrue(HostileGoalInjector.getGoalSelector(zombie).m_148105_().stream().anyMatch(w -> w.m_26015_() instanceof FastMeleeAttackGoal));
    }

    @Test
    void speedModifierFastAttackGoalsAndCreeperFuseFollowSettings() {
        // 60 blocks from bob, so it never reaches him.
        Mob zombie = spawn(EntityType.f_20501_, 0.5, 60.5);
        assertEquals(0.23, zombie.m_21133_(Attributes.f_22279_), 1e-6);
        s.setMobSpeedBoost(true);
        Game.run("tick 20");                                  // checked again every second
        // The boost doubles the base 0.23 to 0.46 once the 20 ticks have passed.
        assertEquals(0.46, zombie.m_21133_(Attributes.f_22279_), 1e-6);
        zombie.m_146870_();

        // attack speed x2: a hit, a shot every 10 ticks instead of 20
        s.setMobAttackSpeedBoost(true);
        bob.m_21153_(20);
        // One block from bob and aimed at him.
        Mob biter = spawn(EntityType.f_20501_, 10.5, 1.5);
        biter.m_6710_(bob);
        Game.run("tick 23");
        // At 10-tick spacing, three hits fit in 23 ticks, 3 damage each: 20 − 9 = 11.
        assertEquals(20 - 3 * 3, bob.m_21223_(), 1e-4);
        biter.m_146870_();
        // Registered only now, so only the skeleton's arrows below are counted.
        MinecraftForge.EVENT_BUS.register(new Arrows());
        // The skeleton is aimed at a mob 5 blocks away; three shots fit in 23 ticks at the boosted
        // 10-tick spacing.
        spawn(EntityType.f_20524_, 40.5, 60.5).m_6710_(spawn(EntityType.f_20460_, 40.5, 65.5));
        Game.run("tick 23");
        assertEquals(3, arrows);

        // creeper fuse 30 / 2 = 15 ticks
        Mob creeper = spawn(EntityType.f_20558_, 11.5, 0.5);
        creeper.m_6710_(bob);
        // The check flips between tick 14 and tick 15, matching the halved fuse.
        Game.run("tick 14");
        assertTrue(creeper.m_6084_());
        Game.run("tick 1");
        assertFalse(creeper.m_6084_());
    }
}
