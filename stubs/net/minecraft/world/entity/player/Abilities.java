// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35934_; // invulnerable
    public boolean f_35935_; // flying
    public boolean f_35936_; // mayfly
}
