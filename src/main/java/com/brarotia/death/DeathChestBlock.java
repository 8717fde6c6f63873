/*
 * Block for a death chest that gives a dead player's items back on use and spills whatever remains
 * when it is removed. When the owner uses it, each stored stack is copied into the matching
 * inventory slot if that slot is empty, and then the block is deleted. That removal drops every
 * stack still held by the block entity, because the use handler never drops anything itself.
 */
package com.brarotia.death;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Death chest: its owner opening it gets the items back into the same slots where free;
 * the rest drops when the chest is removed. Breaking it drops what it holds.
 */
public class DeathChestBlock extends Block implements EntityBlock {

    public DeathChestBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60978_(2.5F));
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new DeathChestBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        if (level.m_5776_()) return InteractionResult.SUCCESS;
        // Anyone but the owner gets PASS and nothing moves; this includes a chest with no stored
        // owner, since equals(null) is false.
        if (!(level.m_7702_(pos) instanceof DeathChestBlockEntity be)
                || !player.m_20148_().equals(be.getOwnerUUID())) {
            return InteractionResult.PASS;
        }
        Inventory inv = player.m_150109_();
        // One index fits both lists because the block entity stores stacks at the player's
        // inventory slot numbers. For example, a sword saved at 3 goes back only if slot 3 is
        // empty; otherwise it stays and drops.
        for (int i = 0; i < be.items.size(); i++) {
            if (inv.m_8020_(i).m_41619_()) {
                inv.m_6836_(i, be.items.get(i));
                be.items.set(i, ItemStack.f_41583_);
            }
        }
        inv.m_6596_();
        // What is left (slots already taken) drops in m_6810_ when the chest goes.
        level.m_7471_(pos, false);
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // The block check skips the drop when the state is replaced by the same block, so only a
        // real removal spills the items.
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof DeathChestBlockEntity be) {
            for (ItemStack stack : be.items) {
                Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), stack);
            }
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }
}
