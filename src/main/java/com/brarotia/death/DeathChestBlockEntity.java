/*
 * Block entity that keeps a death chest's 41 stacks and its owner's UUID, and writes them into and
 * reads them from its saved tag. DeathChestBlock reads the items and the owner directly.
 * setOwnerUUID marks the entity as changed, so the new owner is saved.
 */
package com.brarotia.death;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds a dead player's items, indexed like the player's inventory
 * (0-35 main, 36-39 armour, 40 offhand), and the owner's UUID.
 */
public class DeathChestBlockEntity extends BlockEntity {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "brarotia");

    /**
     * The type ties this constructor to the death chest block; the data fixer argument is null.
     */
    public static final RegistryObject<BlockEntityType<DeathChestBlockEntity>> DEATH_CHEST =
            BLOCK_ENTITIES.register("death_chest", () ->
                    BlockEntityType.Builder.m_155273_(DeathChestBlockEntity::new,
                            ModDeathBlocks.DEATH_CHEST.get()).m_58966_(null));

    /**
     * Always 41 slots, matching the inventory indexes, so stacks can be copied by the same index
     * in both directions.
     */
    public NonNullList<ItemStack> items = NonNullList.m_122780_(41, ItemStack.f_41583_);
    private UUID ownerUUID;

    public DeathChestBlockEntity(BlockPos pos, BlockState state) {
        super(DEATH_CHEST.get(), pos, state);
    }

    public void setOwnerUUID(UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
        m_6596_();
    }

    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, items);
        // The Owner key is written only when an owner is set, and loading maps its absence back to
        // null.
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // The list is rebuilt empty before loading, so a slot absent from the tag ends up empty
        // rather than keeping a stale stack.
        items = NonNullList.m_122780_(41, ItemStack.f_41583_);
        ContainerHelper.m_18980_(tag, items);
        ownerUUID = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
    }

    /** Must be attached to the mod event bus, after ModDeathBlocks (the type names the block). */
    public static void register(IEventBus bus) {
        BLOCK_ENTITIES.register(bus);
    }
}
