// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

import org.joml.Matrix4f;

/** Render state kept in fields; no GL call is made. */
public class RenderSystem {
    private static ShaderInstance shader;
    private static final Matrix4f projection = new Matrix4f();
    public static boolean blend, depthTest = true, cull = true;
    public static float lineWidth = 1f;

    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    public static void defaultBlendFunc() {}
    public static void enableDepthTest() { depthTest = true; }
    public static void disableDepthTest() { depthTest = false; }
    public static void enableCull() { cull = true; }
    public static void disableCull() { cull = false; }
    public static void lineWidth(float w) { lineWidth = w; }
    public static void setShader(Supplier<ShaderInstance> s) { shader = s.get(); }
    public static ShaderInstance getShader() { return shader; }
    public static Matrix4f getProjectionMatrix() { return projection; }
}
