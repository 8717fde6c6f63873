/*
 * Tick-driven tests of the cat companion's behaviour modes, combat, levelling, healing and
 * held-item drawing, run against the shared booted game. Helpers build a cat beside alice through
 * CatMenuTest.cat, set its CatProfile mode and first hotbar tool, spawn zombies next to it, and
 * count items through CatAIUtil.countItem. Each test places blocks or mobs, advances the world
 * with Host.tick and asserts on the outcome. It then calls m_146870_ on what it spawned and sets
 * placed blocks back to air, so later tests in the same JVM start from a clear area.
 */
package com.brarotia.cat;

import static com.brarotia.cat.CatMenuTest.item;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import com.brarotia.Game;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraftforge.registries.ForgeRegistries;
import standin.Host;
import standin.Loader;

/** The cat's goals in each mode over ticks, its combat and healing rules, and its held-item layer. */
class CatCompanionTest {

    /**
     * Looks up a vanilla block by its id without the namespace.
     */
    static Block block(String id) { return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", id)); }

    /**
     * Owned by alice from the start; the four-argument overload covers the taming-in-play path.
     */
    static Cat cat(CatBehaviorMode mode, String tool, double dx) { return cat(mode, tool, dx, false); }

    /** wild: the cat joins untamed and alice tames it in play, as feeding it does. */
    static Cat cat(CatBehaviorMode mode, String tool, double dx, boolean wild) {
        // A null owner spawns the cat untamed; m_21828_ then hands it to alice after it is already
        // in the world.
        Cat c = CatMenuTest.cat(wild ? null : Game.player("alice"), dx);
        if (wild) c.m_21828_(Game.player("alice"));
        // Mode and tool are set on the profile that CatAIUtil returns. The tests rely on the cat's
        // behaviour reading that same profile.
        CatProfile p = CatAIUtil.getProfile(c);
        p.mode = mode;
        // The tool goes into hotbar slot 0; a null tool leaves the hotbar as it is.
        if (tool != null) p.hotbar.set(0, new ItemStack(item(tool)));
        return c;
    }

    /**
     * Spawns a zombie dx blocks along x from the cat, at the cat's y and z.
     */
    static Zombie zombie(Cat near, double dx) {
        Zombie z = EntityType.f_20501_.m_20615_((ServerLevel) near.m_9236_());
        z.m_6034_(near.m_20185_() + dx, near.m_20186_(), near.m_20189_());
        near.m_9236_().m_7967_(z);
        return z;
    }

    /**
     * Counts by full id, so "stone" becomes "minecraft:stone".
     */
    static int count(Cat c, String id) { return CatAIUtil.countItem(c, java.util.List.of("minecraft:" + id)); }

    @Test
    void followsUnlessStaying() {
        ServerPlayer alice = Game.player("alice");
        Cat follow = cat(CatBehaviorMode.FOLLOW, null, 20), stay = cat(CatBehaviorMode.STAY, null, -20);
        // After 120 ticks, the follower, which started 20 blocks off, must be within 3.5. The
        // staying cat must still be 20 away, within 0.01.
        Host.tick(120);
        assertTrue(follow.m_20270_(alice) <= 3.5);
        assertEquals(20, stay.m_20270_(alice), 0.01);
        follow.m_146870_(); stay.m_146870_();
    }

    @ParameterizedTest
    @ValueSource(booleans = { false, true })
    void defendsInMeleeOrWithBow(boolean wild) {
        ServerPlayer alice = Game.player("alice");
        // bob stands 4 blocks off, so the loop below can check that a nearby player is never made
        // the target.
        Game.player("bob").m_6034_(alice.m_20185_() + 4, alice.m_20186_(), alice.m_20189_());
        alice.m_21153_(20);
        Host.tick(1);                                   // the owner's hurt time must differ from its first tick
        Cat melee = cat(CatBehaviorMode.FOLLOW_DEFEND, "wooden_sword", 2, wild);
        Zombie z = zombie(melee, 3);
        z.m_21153_(10);                                 // dies before it kills alice
        // alice takes 1 point of damage from the zombie, which is what a defending cat should
        // answer.
        alice.m_6469_(z.m_269291_().m_269333_(z), 1.0F);
        // Runs at most 200 ticks and stops early once the zombie dies. Every tick also checks that
        // the cat has not targeted a player.
        for (int i = 0; i < 200 && z.m_6084_(); i++) {
            Host.tick(1);
            assertFalse(melee.m_5448_() instanceof ServerPlayer, "melee: targets a player");
        }
        assertFalse(z.m_6084_(), "melee: zombie alive");
        melee.m_146870_(); z.m_146870_();

        Cat archer = cat(CatBehaviorMode.FOLLOW_DEFEND, "bow", -2, wild);
        // Archery skill is set to 2 directly on the profile.
        CatAIUtil.getProfile(archer).skillLevels[CatSkills.ARCHERY] = 2;
        Zombie z2 = zombie(archer, -8);
        Host.tick(5);                                   // the bow goes to its hand
        assertTrue(archer.m_21205_().m_150930_(item("bow")));
        // The zombie starts 8 blocks off and only 10 ticks are allowed, so any damage must come
        // from range.
        alice.m_6469_(z2.m_269291_().m_269333_(z2), 1.0F);
        Host.tick(10);
        assertTrue(z2.m_21223_() < z2.m_21233_(), "bow: zombie untouched");
        // A cat more than 3 blocks from the zombie shows it shot from where it stood rather than
        // closing in.
        assertTrue(archer.m_20270_(z2) > 3, "hit from afar, no melee rush");
        archer.m_146870_(); z2.m_146870_();
    }

    @Test
    void minesHarvestsAndFishesIntoStorage() {
        ServerLevel level = (ServerLevel) Game.player("alice").m_9236_();
        Cat miner = cat(CatBehaviorMode.MINE, "wooden_pickaxe", 3);
        // The stone sits 3 blocks along x. After 60 ticks it must be gone, storage must hold one
        // stone, and the pickaxe must report 1 from m_41773_.
        BlockPos stone = miner.m_20183_().m_7918_(3, 0, 0);
        level.m_46597_(stone, block("stone").m_49966_());
        Host.tick(60);
        assertTrue(level.m_8055_(stone).m_60795_());
        assertEquals(1, count(miner, "stone"));
        assertEquals(1, CatAIUtil.getProfile(miner).hotbar.get(0).m_41773_());
        miner.m_146870_();

        Cat farmer = cat(CatBehaviorMode.HARVEST, "wooden_hoe", -3);
        BlockPos crop = farmer.m_20183_().m_7918_(-2, 0, 0);
        CropBlock wheat = (CropBlock) block("wheat");
        // The wheat is placed with m_52289_(7). After harvest, m_52305_ must read 0 and one seed
        // must be stored.
        level.m_46597_(crop, wheat.m_52289_(7));
        Host.tick(60);
        assertEquals(0, wheat.m_52305_(level.m_8055_(crop)), "replanted young");
        assertEquals(1, count(farmer, "wheat_seeds"));
        // Cleared so the crop does not stay for later tests.
        level.m_46597_(crop, block("air").m_49966_());
        farmer.m_146870_();

        Cat fisher = cat(CatBehaviorMode.FISH, "fishing_rod", 3);
        CatProfile p = CatAIUtil.getProfile(fisher);
        p.targetItemIds = java.util.List.of("minecraft:diamond");   // a target is what it fishes
        p.targetQuantity = 2;
        // Water one block down and two along x.
        BlockPos water = fisher.m_20183_().m_7918_(2, -1, 0);
        level.m_46597_(water, block("water").m_49966_());
        // 300 ticks leave room for more than two catches, so an exact count of 2 shows that
        // fishing stops at the quota.
        Host.tick(300);
        assertEquals(2, count(fisher, "diamond"));                  // then stops at the quota
        level.m_46597_(water, block("air").m_49966_());
        fisher.m_146870_();
    }

    @Test
    void minerBreaksOnlyWhatBlocksItsWayAndRestsAtQuota() {
        ServerPlayer alice = Game.player("alice");
        ServerLevel level = (ServerLevel) alice.m_9236_();
        Cat miner = cat(CatBehaviorMode.MINE, "wooden_pickaxe", 3);
        // The stone is 6 along and 2 across. The planks at 1 along and 1 across lie beside the
        // cat's path, so they must survive while the stone is mined.
        BlockPos stone = miner.m_20183_().m_7918_(6, 0, 2), planks = miner.m_20183_().m_7918_(1, 0, 1);
        level.m_46597_(stone, block("stone").m_49966_());
        level.m_46597_(planks, block("oak_planks").m_49966_());   // beside the way, not on it
        Host.tick(120);
        assertTrue(level.m_8055_(stone).m_60795_());
        assertEquals(block("oak_planks"), level.m_8055_(planks).m_60734_());
        level.m_46597_(planks, block("air").m_49966_());

        CatProfile p = CatAIUtil.getProfile(miner);                // quota met: it follows alice again
        p.targetItemIds = java.util.List.of("minecraft:stone");
        p.targetQuantity = 1;
        // The cat is moved 12 blocks from alice with fresh stone 3 away. The stone mined above
        // already meets the quota of 1, so the cat must return within 3.5 instead of mining.
        miner.m_6034_(alice.m_20185_() + 12, alice.m_20186_(), alice.m_20189_());
        BlockPos more = miner.m_20183_().m_7918_(3, 0, 0);
        level.m_46597_(more, block("stone").m_49966_());
        Host.tick(120);
        assertTrue(miner.m_20270_(alice) <= 3.5, "distance " + miner.m_20270_(alice));
        level.m_46597_(more, block("air").m_49966_());
        miner.m_146870_();
    }

    @Test
    void hitsCritAndGiveXpKillsDropIntoStorageFoodHeals() {
        Cat c = cat(CatBehaviorMode.FOLLOW, null, 1);
        Zombie z = zombie(c, 1);
        java.util.Set<Float> damages = new java.util.HashSet<>();
        // 60 hits, each on a zombie reset to 20 health. The health lost per hit is collected, so
        // the set must be exactly {2, 4}: plain hits and crits, and nothing else.
        for (int i = 0; i < 60; i++) {
            z.m_21153_(20);
            c.m_7327_(z);
            damages.add(20 - z.m_21223_());
        }
        assertEquals(java.util.Set.of(2.0F, 4.0F), damages);     // plain hits and crits
        CatProfile p = CatAIUtil.getProfile(c);
        assertEquals(3, p.level);                                  // 60 x 5 XP = 50 + 75 + 100 + 75
        // Leftover after the three level steps: 300 - 225 = 75.
        assertEquals(75, p.xp);

        z.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item("iron_sword")));
        // The zombie holds an iron sword, with 2.0 passed to m_21409_ for that slot, and has 1
        // health, so a single hit kills it.
        z.m_21409_(EquipmentSlot.MAINHAND, 2.0F);
        z.m_21153_(1);
        c.m_7327_(z);
        assertFalse(z.m_6084_());
        // The sword must end up in the cat's storage, with none left lying near it.
        assertEquals(1, count(c, "iron_sword"));
        assertEquals(0, CatMenuTest.dropped(c, item("iron_sword")));

        // Two bread sit in storage slot 5 and health is 2. Within 100 ticks the cat must heal and
        // eat exactly one.
        p.storage.set(5, new ItemStack(item("bread"), 2));
        c.m_21153_(2);
        Host.tick(100);
        assertTrue(c.m_21223_() > 2);
        assertEquals(1, count(c, "bread"));
        // With health raised to m_21233_, the second bread must stay uneaten.
        c.m_21153_(c.m_21233_());
        Host.tick(100);
        assertEquals(1, count(c, "bread"), "eaten at full health");
        c.m_146870_();
    }

    @Test
    @SuppressWarnings({ "rawtypes", "unchecked" })
    void heldItemLayerDrawsTheHandItem() {
        Game.start();
        var renderer = Loader.renderers.getRenderer(EntityType.f_20553_);
        // The cat renderer comes from the Loader's registry, and the layer is found by its type.
        var layer = ((java.util.List<?>) renderer.layers()).stream().filter(l -> l instanceof CatHeldItemLayer).findFirst();
        assertTrue(layer.isPresent());
        Cat c = cat(CatBehaviorMode.FOLLOW, null, 1);
        c.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item("iron_sword")));
        PoseStack pose = new PoseStack();
        var top = pose.m_85850_();
        ((CatHeldItemLayer) layer.get()).m_6494_(pose, null, 0, c, 0, 0, 0, 0, 0, 0);
        // Rendered with a null buffer. m_85850_ must return the same object afterwards, so the
        // layer leaves the pose stack as it found it.
        assertSame(top, pose.m_85850_());
        c.m_146870_();
    }
}
