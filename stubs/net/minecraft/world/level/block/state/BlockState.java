// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

/** A block with its property values; equal when block and values are equal. */
public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = new LinkedHashMap<>(values);
    }

    public Block m_60734_() { return block; }
    public boolean m_60713_(Block b) { return block == b; }
    public boolean m_204336_(TagKey<Block> tag) { return tag.contains(block); }
    /**
     * Only this one block counts as air, while Minecraft also treats cave air and void air as air.
     */
    public boolean m_60795_() { return block == Blocks.f_50016_; }
    public FluidState m_60819_() { return block.m_5888_(this); }
    public boolean m_60834_() { return BlockBehaviour.requiresTool(block); }
    public float m_60800_(BlockGetter level, BlockPos pos) { return BlockBehaviour.destroyTime(block); }
    public boolean m_247087_() { return BlockBehaviour.replaceable(block); }
    public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return block.m_6227_(this, level, hit.m_82425_(), player, hand, hit);
    }
    public void m_60753_(Level level, BlockPos pos, BlockState newState, boolean isMoving) { block.m_6810_(this, level, pos, newState, isMoving); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> p) {
        Comparable<?> v = values.get(p);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + block);
        return (T) v;
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> p, V value) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + block);
        if (!p.m_6908_().contains(value)) throw new IllegalArgumentException("Cannot set property " + p + " to " + value + " on " + block);
        Map<Property<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
        copy.put(p, value);
        // Each call builds a new object, where Minecraft returns a shared cached state, and the
        // same one when the value is unchanged.
        return new BlockState(block, copy);
    }

    /**
     * States compare by block and values here, while Minecraft's states are distinct cached
     * objects compared by identity.
     */
    @Override public boolean equals(Object o) {
        return o instanceof BlockState s && s.block == block && s.values.equals(values);
    }
    @Override public int hashCode() { return Objects.hash(block, values); }
    @Override public String toString() { return "Block{" + block + "}" + (values.isEmpty() ? "" : values.toString()); }
}
