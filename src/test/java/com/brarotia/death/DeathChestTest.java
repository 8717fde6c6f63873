/*
 * Checks the death chest end to end: dying with items places a DeathChestBlockEntity that holds
 * them slot for slot, and DeathChestLocations records its position per player. The owner opening
 * it gets items back, while other players get PASS. The helpers stage a death with 1000 damage and
 * a respawn call on the server, then collect the log lines it printed; deathWithItems also asserts
 * the death message. Other tests cover NBT save and load, the search down for a floor, breaking
 * the chest, teleporting with death keys, and the random enchanted key given on respawn.
 */
package com.brarotia.death;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.brarotia.Game;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import standin.Host;

class DeathChestTest {

    /** Dies with a fresh snapshot of what it holds now, then respawns where it died. */
    static List<String> dieAndRespawn(ServerPlayer p) {
        // The log marker is taken after the 20 ticks, so the returned lines hold only what the
        // death and respawn print.
        Game.run("tick 20");
        int from = Host.LOG.size();
        p.m_6469_(new DamageSource("generic", null, null), 1000F);
        Host.server().m_6846_().m_11236_(p, false);
        return Game.since(from);
    }

    /** A player standing on stone at x, with 5 diamonds in slot 3 and 7 in the offhand, dies there. */
    static BlockPos deathWithItems(ServerPlayer p, int x) {
        BlockPos feet = new BlockPos(x, 70, 0);
        // Stone directly under the feet means no search down is needed, so both places in the
        // message read x, 70, 0.
        p.m_9236_().m_46597_(feet.m_7495_(), Blocks.byId("stone").m_49966_());
        p.m_6021_(x + 0.5, 70, 0.5);
        p.m_150109_().m_6211_();
        p.m_150109_().m_6836_(3, new ItemStack(Items.f_42415_, 5));
        p.m_150109_().m_6836_(40, new ItemStack(Items.f_42415_, 7)); // offhand
        List<String> out = dieAndRespawn(p);
        // The message names the death place first and the chest place second; with the floor right
        // below they are the same.
        assertTrue(out.contains("[" + p.m_7755_().getString() + "] You died at " + x + ", 70, 0. Your items are in a death chest at "
                + x + ", 70, 0."), out.toString());
        return feet;
    }

    static InteractionResult useOn(ServerPlayer p, BlockPos pos) {
        // Builds a hit on the UP face of pos and passes it, with the player's main-hand item, to
        // the player's f_8941_, returning its InteractionResult.
        return p.f_8941_.m_7179_(p, p.m_9236_(), p.m_21205_(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
    }

    static List<ItemEntity> drops(ServerLevel level, BlockPos pos) {
        // Returns every ItemEntity inside the box built from pos by m_82400_(2); the filter
        // accepts all of them.
        return level.m_6443_(ItemEntity.class, new AABB(pos).m_82400_(2), e -> true);
    }

    @Test
    void deathPlacesChestWithItemsAndSavesItsPlace() {
        ServerPlayer bob = Game.player("bob");
        ServerLevel level = bob.m_284548_();
        BlockPos feet = deathWithItems(bob, 100);
        assertSame(ModDeathBlocks.DEATH_CHEST.get(), level.m_8055_(feet).m_60734_());
        DeathChestBlockEntity be = (DeathChestBlockEntity) level.m_7702_(feet);
        // The chest keeps the player's slot numbers, so slot 3 and offhand slot 40 come back at
        // the same indices.
        assertEquals(5, be.items.get(3).m_41613_());
        assertEquals(7, be.items.get(40).m_41613_());
        // The inventory was cleared (a respawn may bring the enchanted key, never the items).
        assertTrue(bob.m_150109_().m_8020_(3).m_41619_() && bob.m_150109_().m_8020_(40).m_41619_(), "items kept");
        assertTrue(drops(level, feet).isEmpty(), "nothing dropped on death");
        assertEquals(feet, DeathChestLocations.getOrCreate(level).getLocation(bob.m_20148_()));

        // saved and loaded through NBT
        DeathChestBlockEntity copy = new DeathChestBlockEntity(feet, level.m_8055_(feet));
        // Writes be to a tag and reads it into a fresh entity at the same place; the copy must
        // keep slot 3's count and the owner UUID.
        copy.m_142466_(be.m_187480_());
        assertEquals(5, copy.items.get(3).m_41613_());
        assertEquals(bob.m_20148_(), copy.getOwnerUUID());
        // The locations are saved into an empty CompoundTag and loaded into a new instance, which
        // must still map bob to the chest.
        DeathChestLocations locs = DeathChestLocations.load(
                DeathChestLocations.getOrCreate(level).m_7176_(new net.minecraft.nbt.CompoundTag()));
        assertEquals(feet, locs.getLocation(bob.m_20148_()));

        // no floor under the feet: the chest goes on the first solid floor below
        level.m_46597_(new BlockPos(120, 60, 0), Blocks.byId("stone").m_49966_());
        bob.m_6021_(120.5, 70, 0.5);
        // One diamond gives this death something to store, since an empty inventory places no
        // chest, as the next case shows.
        bob.m_150109_().m_6836_(0, new ItemStack(Items.f_42415_));
        assertTrue(dieAndRespawn(bob).contains("[bob] You died at 120, 70, 0. Your items are in a death chest at 120, 61, 0."));
        assertEquals(new BlockPos(120, 61, 0), DeathChestLocations.getOrCreate(level).getLocation(bob.m_20148_()));
        // feet now holds the newest chest place, which the empty-inventory death below must leave
        // unchanged.
        feet = new BlockPos(120, 61, 0);

        // an empty inventory places no chest and keeps the saved place
        bob.m_6021_(140.5, 70, 0.5);
        bob.m_150109_().m_6211_();
        assertFalse(dieAndRespawn(bob).stream().anyMatch(l -> l.contains("death chest")));
        // Both the death spot and y -63 far below it stay air, so no chest was placed anywhere in
        // that column.
        assertTrue(level.m_8055_(new BlockPos(140, 70, 0)).m_60795_());
        assertTrue(level.m_8055_(new BlockPos(140, -63, 0)).m_60795_());
        assertEquals(feet, DeathChestLocations.getOrCreate(level).getLocation(bob.m_20148_()));
    }

    @Test
    void itemsTakenOrThrownJustBeforeDeathAreInTheChestAsTheyAre() {
        ServerPlayer bob = Game.player("bob");
        BlockPos feet = new BlockPos(600, 70, 0);
        bob.m_9236_().m_46597_(feet.m_7495_(), Blocks.byId("stone").m_49966_());
        bob.m_6021_(600.5, 70, 0.5);
        bob.m_150109_().m_6211_();
        bob.m_150109_().m_6836_(3, new ItemStack(Items.f_42415_, 5));
        Game.run("tick 20");
        // These changes come after the 20 ticks, yet the chest matches them: slot 3 is empty and
        // slot 4 holds the 2 diamonds.
        bob.m_150109_().m_6836_(3, ItemStack.f_41583_); // thrown
        bob.m_150109_().m_6836_(4, new ItemStack(Items.f_42415_, 2)); // picked up
        bob.m_6469_(new DamageSource("generic", null, null), 1000F);
        Host.server().m_6846_().m_11236_(bob, false);
        DeathChestBlockEntity be = (DeathChestBlockEntity) bob.m_284548_().m_7702_(feet);
        assertTrue(be.items.get(3).m_41619_());
        assertEquals(2, be.items.get(4).m_41613_());
    }

    @Test
    void ownerOpeningGetsItemsBackTheRestDrops() {
        ServerPlayer bob = Game.player("bob"), alice = Game.player("alice");
        ServerLevel level = bob.m_284548_();
        BlockPos chest = deathWithItems(bob, 200);

        alice.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        // alice is not the owner, so using the chest gives PASS and its block entity stays in
        // place.
        assertEquals(InteractionResult.PASS, useOn(alice, chest), "not the owner");
        assertNotNull(level.m_7702_(chest));

        // Slot 3 is filled again, so the chest's 5 diamonds for it have no room: the 7 return to
        // slot 40, slot 3 keeps its 1, and the 5 drop as one item entity once the chest is
        // removed.
        bob.m_150109_().m_6836_(3, new ItemStack(Items.f_42415_, 1)); // slot 3 taken since respawn
        useOn(bob, chest);
        assertEquals(7, bob.m_150109_().m_8020_(40).m_41613_());
        assertEquals(1, bob.m_150109_().m_8020_(3).m_41613_());
        assertTrue(level.m_8055_(chest).m_60795_(), "chest removed");
        assertNull(level.m_7702_(chest));
        List<ItemEntity> dropped = drops(level, chest);
        assertEquals(1, dropped.size());
        assertEquals(5, dropped.get(0).m_32055_().m_41613_());

        // breaking a chest drops what it holds
        BlockPos other = deathWithItems(bob, 300);
        // Breaking the second chest through the player's f_8941_ must leave its diamonds as item
        // entities nearby.
        bob.f_8941_.destroyBlock(bob, other);
        assertTrue(drops(level, other).stream().anyMatch(e -> e.m_32055_().m_41720_() == Items.f_42415_));
    }

    @Test
    void keyTeleportsToChestOnlyWithRappel() {
        ServerPlayer bob = Game.player("bob"), alice = Game.player("alice");
        BlockPos chest = deathWithItems(bob, 400);
        bob.m_6021_(450.5, 70, 0.5);

        // plain key: nothing
        bob.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModKeyItems.DEATH_KEY.get(), 2));
        int from = Host.LOG.size();
        // Without Rappel the plain key does nothing: no move, no key used, no message.
        bob.f_8941_.m_6261_(bob, bob.m_9236_(), bob.m_21205_(), InteractionHand.MAIN_HAND);
        assertEquals(450.5, bob.m_20185_());
        assertEquals(2, bob.m_21205_().m_41613_());
        assertTrue(Game.since(from).isEmpty());

        // plain key with Rappel, then the enchanted key: teleport above the chest, one key used
        bob.m_21205_().m_41663_(ModEnchantments.RAPPEL.get(), 1);
        // Each key is used from 450.5, 70, 0.5 with a stack of 2; each must land at 400.5, 71,
        // 0.5, one block above the chest at 400, 70, 0, leaving one key.
        for (ItemStack key : new ItemStack[]{bob.m_21205_(), new ItemStack(ModKeyItems.DEATH_KEY_ENCHANTED.get(), 2)}) {
            bob.m_21008_(InteractionHand.MAIN_HAND, key);
            bob.m_6021_(450.5, 70, 0.5);
            from = Host.LOG.size();
            bob.f_8941_.m_6261_(bob, bob.m_9236_(), key, InteractionHand.MAIN_HAND);
            assertEquals(new Vec3(400.5, 71, 0.5).toString(), bob.m_20182_().toString());
            assertEquals(1, bob.m_21205_().m_41613_());
            assertEquals(List.of("[bob] Teleported to your death chest."), Game.since(from));
        }
        // Teleporting to the chest leaves its saved place unchanged.
        assertEquals(chest, DeathChestLocations.getOrCreate(bob.m_284548_()).getLocation(bob.m_20148_()));

        // no chest known: says so, no key used
        alice.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModKeyItems.DEATH_KEY_ENCHANTED.get(), 2));
        from = Host.LOG.size();
        alice.f_8941_.m_6261_(alice, alice.m_9236_(), alice.m_21205_(), InteractionHand.MAIN_HAND);
        assertEquals(List.of("[alice] You have no known death chest."), Game.since(from));
        assertEquals(2, alice.m_21205_().m_41613_());
    }

    /**
     * Adds up the enchanted keys across every inventory slot, so a key in any slot counts.
     */
    static int enchantedKeys(ServerPlayer p) {
        int n = 0;
        for (int i = 0; i < p.m_150109_().m_6643_(); i++) {
            if (p.m_150109_().m_8020_(i).m_41720_() == ModKeyItems.DEATH_KEY_ENCHANTED.get()) n += p.m_150109_().m_8020_(i).m_41613_();
        }
        return n;
    }

    @Test
    void respawnSometimesGivesTheEnchantedKey() {
        ServerPlayer bob = Game.player("bob");
        int keys = 0;
        // Over 60 deaths with an empty inventory the key must come sometimes but not always; each
        // round gives exactly one key with the message or none without it, and the clear at the
        // start keeps earlier keys from adding up.
        for (int i = 0; i < 60; i++) {
            bob.m_150109_().m_6211_();
            List<String> out = dieAndRespawn(bob);
            if (out.contains("[bob] You received an Enchanted Death Key!")) {
                keys++;
                assertEquals(1, enchantedKeys(bob));
            } else {
                assertEquals(0, enchantedKeys(bob));
            }
        }
        assertTrue(keys > 0 && keys < 60, "keys given: " + keys);
    }
}
