// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CropBlock extends Block {
    public static final IntegerProperty f_52244_ = BlockStateProperties.f_61409_;

    public CropBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Only f_52244_ is put in the state, so a subclass that returns another property from
        // m_7959_ makes m_52289_ throw.
        m_49959_(new BlockState(this, Map.of(f_52244_, 0)));
    }

    public IntegerProperty m_7959_() { return f_52244_; }
    public int m_7419_() { return 7; }
    public int m_52305_(BlockState state) { return state.m_61143_(m_7959_()); }
    public BlockState m_52289_(int age) { return m_49966_().m_61124_(m_7959_(), age); }
    public boolean m_52307_(BlockState state) { return m_52305_(state) >= m_7419_(); }
}
