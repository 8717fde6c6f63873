// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public final class FluidState {
    private final Fluid fluid;

    FluidState(Fluid fluid) { this.fluid = fluid; }

    public Fluid m_76152_() { return fluid; }
    public boolean m_76178_() { return fluid == Fluids.f_76191_; }
    public boolean m_205070_(TagKey<Fluid> tag) { return tag.contains(fluid); }
}
