// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.level.material;

public class Fluids {
    public static final Fluid f_76191_ = new Fluid();
    public static final FlowingFluid f_76192_ = new FlowingFluid();
    public static final FlowingFluid f_76193_ = new FlowingFluid();
    public static final FlowingFluid f_76194_ = new FlowingFluid();
    public static final FlowingFluid f_76195_ = new FlowingFluid();
}
