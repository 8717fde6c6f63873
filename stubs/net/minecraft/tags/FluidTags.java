// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class FluidTags {
    public static final TagKey<Fluid> f_13131_ = new TagKey<>(new ResourceLocation("minecraft", "water"), () -> Set.of(Fluids.f_76193_, Fluids.f_76192_));

    private FluidTags() {}
}
