// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.core;

/** The level's registry view; the stand-in's registries are the static ForgeRegistries/BuiltInRegistries. */
public interface RegistryAccess {
    RegistryAccess f_243945_ = new RegistryAccess() {};
}
