package com.brarotia.rpg;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Luck (index 6): chance of an extra copy of the first drop when killing a mob
 * (1% per level), and of extra drops from ores and mature crops (1.5% per level).
 */
@Mod.EventBusSubscriber(modid = "brarotia")
public class RpgLuckHandler {

    private static final Random RNG = new Random();

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        // Only kills credited to a server player roll for extra loot.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) return;

        int luck = getLuck(player);
        if (luck <= 0) return;

        // Capped at 1.0: level 50 gives 50%, level 100 or more always succeeds.
        float chance = Math.min(1.0f, luck * 0.01f); // 1% per level
        if (!event.getDrops().isEmpty() && RNG.nextFloat() < chance) {
            // Double the first drop
            ItemEntity first = event.getDrops().iterator().next();
            ItemStack extra = first.m_32055_().m_41777_();
            if (!extra.m_41619_()) {
                // The copy is spawned at the killed entity, not added to the drops list, so other
                // drop handlers do not see it.
                event.getEntity().m_19983_(extra);
            }
        }
    }

    // Lowest priority, so a break cancelled by another handler (e.g. a gated tool) is not reached.
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;

        int luck = getLuck(player);
        if (luck <= 0) return;

        // Needed because dropping resources requires a ServerLevel.
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return;

        BlockState state = event.getState();
        // No bonus when the held tool cannot harvest the block, as the break itself drops nothing.
        if (state.m_60834_() && !player.m_21205_().m_41735_(state)) return;

        // Only apply to ores and crops
        boolean isOre = state.m_204336_(BlockTags.f_144262_)
                || state.m_204336_(BlockTags.f_144258_)
                || state.m_204336_(BlockTags.f_13043_)
                || state.m_204336_(BlockTags.f_144259_)
                || state.m_204336_(BlockTags.f_144263_)
                || state.m_204336_(BlockTags.f_144261_)
                || state.m_204336_(BlockTags.f_144260_)
                || state.m_204336_(BlockTags.f_144264_);

        boolean isMatureCrop = false;
        // Only CropBlock subclasses count, and only at max age.
        if (state.m_60734_() instanceof CropBlock c) {
            isMatureCrop = c.m_52307_(state);
        }

        if (!isOre && !isMatureCrop) return;

        // Level 10 gives 15%; from about level 67 the chance reaches the 1.0 cap.
        float chance = Math.min(1.0f, luck * 0.015f); // 1.5% per level for blocks
        if (RNG.nextFloat() < chance) {
            BlockPos pos = event.getPos();
            // Drops are computed with no block entity, so drops that depend on one are not
            // reproduced.
            var drops = Block.m_49869_(state, serverLevel, pos, null);
            drops.forEach(stack -> Containers.m_18992_(
                    serverLevel, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(),
                    stack.m_41777_()));
        }
    }

    private static int getLuck(ServerPlayer player) {
        RpgSkillData data = RpgSkillData.getOrCreate(player.m_20194_().m_129783_());
        return data.getLevel(player.m_20148_(), 6);
    }
}
