/*
 * Makes skeletons and creepers sidestep around the nearest player while the maudit mode and
 * isSmartMobAI are both on. On every second f_19797_ value, each such mob finds the nearest player
 * in a box and takes the horizontal direction from that player to itself. When its countdown in
 * persistent data reads zero, it passes a perpendicular vector to m_20256_ and restarts the
 * countdown. Skeletons and creepers keep separate keys, speeds and cooldowns. Skeletons hold back
 * while a creeper is near, and creepers hold back when close to the player or when the block below
 * them is f_50016_.
 */
package com.brarotia.maudit;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "brarotia")
public class MauditMobAIHandler {

    /**
     * Cooldowns count handled runs: each run lowers the timer by 1, and a strafe happens when it
     * reads 0. A cooldown of 5.0 therefore strafes every 6th run, and 2.0 every 3rd run.
     */
    private static final double SKELETON_STRAFE_SPD = 0.3;
    private static final double SKELETON_STRAFE_CD = 5.0;
    private static final double CREEPER_STRAFE_SPD = 0.26;
    private static final double CREEPER_STRAFE_CD = 2.0;
    /**
     * Creepers at or within this horizontal distance of their nearest player neither strafe nor
     * advance their countdown.
     */
    private static final double CREEPER_IGNITE_SAFE_DIST = 4.0;

    /**
     * Non-server levels always count as off; server levels need both isEnabled and isSmartMobAI.
     */
    private static boolean isMaudit(LevelAccessor world) {
        if (world instanceof ServerLevel sl) {
            MauditSettings s = MauditSettings.getOrCreate(
                    sl.m_7654_().m_129783_());
            return s.isEnabled() && s.isSmartMobAI();
        }
        return false;
    }

    @SubscribeEvent
    public static void onEntityTick(LivingEvent.LivingTickEvent event) {
        Entity entity = event.getEntity();
        if (entity == null)
            return;
        LevelAccessor world = entity.m_9236_();
        if (world.m_5776_())
            return;
        if (!isMaudit(world))
            return;
        if (entity.f_19797_ % 2 != 0)
            return;

        double x = entity.m_20185_();
        double y = entity.m_20186_();
        double z = entity.m_20189_();

        if (entity instanceof Skeleton) {
            List<Player> players = world.m_6443_(
                    Player.class,
                    AABB.m_165882_(new Vec3(x, y, z), 24, 24, 24),
                    e -> true);
            if (players.isEmpty())
                return;
            // Picks the nearest by m_20270_ among every Player returned for the box.
            Player target = players.stream()
                    .min(Comparator.comparingDouble(p -> p.m_20270_(entity)))
                    .orElse(null);
            if (target == null)
                return;

            double dx = x - target.m_20185_();
            double dz = z - target.m_20189_();
            double mag = Math.sqrt(dx * dx + dz * dz);
            if (mag == 0)
                return;
            dx /= mag;
            dz /= mag;
            // (dz, -dx) is the away direction turned 90 degrees horizontally: a skeleton with dx 1
            // and dz 0 gets (0, 0, -0.3).
            double strafeZ = -dx;

            // A missing or zero timer strafes at once. The countdown only advances while a player
            // is in range, because the early returns above skip it otherwise.
            double timer = entity.getPersistentData().m_128459_("strafeTimer");
            if (timer == 0) {
                entity.getPersistentData().m_128347_("strafeTimer", SKELETON_STRAFE_CD);
                // The cooldown restarts even when a nearby creeper blocks the strafe, so the
                // skeleton waits a full cycle before it tries again.
                boolean creeperNearby = !world.m_6443_(
                        Creeper.class,
                        AABB.m_165882_(new Vec3(x, y, z), 20, 20, 20),
                        e -> true).isEmpty();
                if (!creeperNearby) {
                    entity.m_20256_(new Vec3(dz * SKELETON_STRAFE_SPD, 0, strafeZ * SKELETON_STRAFE_SPD));
                }
            } else {
                entity.getPersistentData().m_128347_("strafeTimer", timer - 1);
            }
        }

        if (entity instanceof Creeper) {
            List<Player> players = world.m_6443_(
                    Player.class,
                    AABB.m_165882_(new Vec3(x, y, z), 16, 16, 16),
                    e -> true);
            if (players.isEmpty())
                return;
            Player target = players.stream()
                    .min(Comparator.comparingDouble(p -> p.m_20270_(entity)))
                    .orElse(null);
            if (target == null)
                return;

            double dx = x - target.m_20185_();
            double dz = z - target.m_20189_();
            double mag = Math.sqrt(dx * dx + dz * dz);
            if (mag == 0)
                return;

            // Creepers that are too close return before their countdown is touched.
            if (mag <= CREEPER_IGNITE_SAFE_DIST)
                return;

            dx /= mag;
            dz /= mag;
            double strafeZ = -dx;

            double timer = entity.getPersistentData().m_128459_("creeperStrafeTimer");
            if (timer == 0) {
                entity.getPersistentData().m_128347_("creeperStrafeTimer", CREEPER_STRAFE_CD);
                // Checks the block one below the creeper's position. Only a block other than
                // Blocks.f_50016_ allows the strafe, and as with skeletons the cooldown restarts
                // either way.
                boolean onGround = world.m_8055_(
                        BlockPos.m_274561_(x, y - 1, z)).m_60734_() != Blocks.f_50016_;
                if (onGround) {
                    entity.m_20256_(new Vec3(dz * CREEPER_STRAFE_SPD, 0, strafeZ * CREEPER_STRAFE_SPD));
                }
            } else {
                entity.getPersistentData().m_128347_("creeperStrafeTimer", timer - 1);
            }
        }
    }
}
