// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    /**
     * This position is never updated in this stub, unlike Minecraft's camera.
     */
    private Vec3 position = Vec3.f_82478_;

    /** getPosition */
    public Vec3 m_90583_() { return position; }
}
