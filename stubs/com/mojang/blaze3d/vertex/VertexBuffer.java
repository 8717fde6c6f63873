// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.ShaderInstance;

import org.joml.Matrix4f;

/** Binding and drawing do nothing (no GL context). */
public class VertexBuffer implements AutoCloseable {
    private static VertexBuffer bound;
    public int draws;

    public VertexBuffer(Usage usage) {}

    /** bind */
    public void m_85921_() { bound = this; }

    /** unbind */
    public static void m_85931_() { bound = null; }

    /** upload */
    public void m_231221_(BufferBuilder.RenderedBuffer buffer) {
        if (bound != this) throw new IllegalStateException("VertexBuffer not bound");
    }

    /** drawWithShader */
    public void m_253207_(Matrix4f modelView, Matrix4f projection, ShaderInstance shader) {
        if (bound != this) throw new IllegalStateException("VertexBuffer not bound");
        draws++;
    }

    @Override
    public void close() {}

    public enum Usage { STATIC }
}
