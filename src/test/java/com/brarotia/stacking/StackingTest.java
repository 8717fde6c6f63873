/*
 * Runs the mob and item stacking handlers in a live test world and checks what they produce:
 * merged item drops, stack counts on spawned mobs, a mob joining a nearby stack, harder hits and
 * what a stack's death leaves. Each test uses its own x coordinate so its entities stay away from
 * those of other tests. A mob's stack size lives in its persistent data under COUNT.
 */
package com.brarotia.stacking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.brarotia.Game;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import org.junit.jupiter.api.Test;

class StackingTest {
    private static final String COUNT = "brarotia_stack_count";

    private static ServerLevel level() {
        return Game.start().m_129783_();
    }

    /**
     * A count of 0 or less leaves the key absent, which gives a plain mob. The key is written
     * before the mob is added to the level, so it is already there when the mob joins.
     */
    private static Zombie zombie(double x, int count) {
        Zombie z = EntityType.f_20501_.m_20615_(level());
        z.m_6034_(x, 64, 200);
        if (count > 0) z.getPersistentData().m_128405_(COUNT, count);
        level().m_7967_(z);
        return z;
    }

    private static ItemEntity drop(double x, ItemStack stack) {
        ItemEntity item = new ItemEntity(level(), x, 64, 100, stack);
        level().m_7967_(item);
        return item;
    }

    @Test
    void droppedStacksOfTheSameItemAndTagMerge() {
        ItemEntity a = drop(0, new ItemStack(Items.f_42415_, 10));
        ItemEntity b = drop(2, new ItemStack(Items.f_42415_, 5));
        ItemStack named = new ItemStack(Items.f_42415_, 3);
        named.m_41784_().m_128359_("owner", "bob");
        ItemEntity c = drop(1, named);
        ItemEntity far = drop(10, new ItemStack(Items.f_42415_, 4));
        // Only a and b merge, being 2 blocks apart with the same item and no tag: 10 + 5 = 15 ends
        // up in a, and b is removed. The extra tag on c and the 10-block distance of far keep both
        // of them apart.
        Game.run("tick 20");
        assertEquals(15, a.m_32055_().m_41613_());
        assertTrue(b.m_213877_());
        assertEquals(3, c.m_32055_().m_41613_());
        assertEquals(4, far.m_32055_().m_41613_());
    }

    @Test
    void naturalSpawnGetsAStackAndOthersDoNot() {
        Zombie natural = EntityType.f_20501_.m_20615_(level());
        // A natural spawn gets a count from 1 to 19 and is named only above 1, while a spawner
        // spawn gets no key.
        MinecraftForge.EVENT_BUS.post(new MobSpawnEvent.FinalizeSpawn(natural, level(), 0, 64, 0, null, MobSpawnType.NATURAL));
        int count = natural.getPersistentData().m_128451_(COUNT);
        assertTrue(count >= 1 && count <= 19, "count " + count);
        if (count > 1) assertEquals("x" + count, natural.m_7770_().getString());

        Zombie spawner = EntityType.f_20501_.m_20615_(level());
        MinecraftForge.EVENT_BUS.post(new MobSpawnEvent.FinalizeSpawn(spawner, level(), 0, 64, 0, null, MobSpawnType.SPAWNER));
        assertFalse(spawner.getPersistentData().m_128441_(COUNT));
    }

    @Test
    void aJoiningMobMergesIntoANearbyStack() {
        Zombie stack = zombie(300, 3);
        // A plain mob added 2 blocks from a stack of 3 is folded into it, and its id no longer
        // finds it in the level.
        Zombie joining = zombie(302, 0);
        assertEquals(4, stack.getPersistentData().m_128451_(COUNT));
        assertEquals("x4", stack.m_7770_().getString());
        assertNull(level().m_8791_(joining.m_20148_()));
    }

    @Test
    void aStackHitsHarder() {
        Zombie stack = zombie(400, 3);
        // A stack of 3 raises an incoming 10 to 13. The test pins only this one point.
        LivingHurtEvent hurt = new LivingHurtEvent(Game.player("bob"), new DamageSource("mob", stack, stack), 10);
        MinecraftForge.EVENT_BUS.post(hurt);
        assertEquals(13.0f, hurt.getAmount(), 1e-4);
    }

    @Test
    void aStacksDeathLeavesTheRestAndMultipliesTheDrops() {
        Zombie stack = zombie(500, 3);
        // The head slot holds 2 items with a drop chance of 2.0, so each member killed is expected
        // to leave 2 of them. That makes dropped / 2 the number of members killed.
        stack.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42415_, 2));
        stack.m_21409_(EquipmentSlot.HEAD, 2.0f);
        stack.m_6469_(stack.m_269291_().m_269075_(Game.player("alice")), 1000);
        List<Zombie> rest = level().m_45976_(Zombie.class, stack.m_20191_().m_82400_(1));
        rest.remove(stack);
        int dropped = level().m_45976_(ItemEntity.class, stack.m_20191_().m_82400_(1)).stream()
                .mapToInt(i -> i.m_32055_().m_41613_()).sum();
        int step = dropped / 2;
        assertTrue(step >= 1 && step <= 3);
        // Experience is 5 per member killed, times 0.7 and rounded once more than one dies: 2
        // gives 7, and 3 gives Math.round(10.5) = 11.
        assertEquals(step > 1 ? (int) Math.round(5 * step * 0.7) : 5, stack.droppedExperience);
        CompoundTag left = rest.isEmpty() ? new CompoundTag() : rest.get(0).getPersistentData();
        // Survivors carry 3 - step. With no survivors the expected value is 0, which holds only
        // when all 3 died.
        assertEquals(3 - step, rest.isEmpty() ? 0 : left.m_128451_(COUNT));
    }
}
