// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

import org.joml.Matrix4f;

/** Render state kept in fields; no GL call is made. */
public class RenderSystem {
    private static ShaderInstance shader;
    private static final Matrix4f projection = new Matrix4f();

    /**
     * These do nothing here, while Minecraft's set GL state.
     */
    public static void enableBlend() {}
    public static void disableBlend() {}
    public static void defaultBlendFunc() {}
    public static void enableDepthTest() {}
    public static void disableDepthTest() {}
    public static void enableCull() {}
    public static void disableCull() {}
    public static void lineWidth(float w) {}
    public static void setShader(Supplier<ShaderInstance> s) { shader = s.get(); }
    public static ShaderInstance getShader() { return shader; }
    public static Matrix4f getProjectionMatrix() { return projection; }
}
