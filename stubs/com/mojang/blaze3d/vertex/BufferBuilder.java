// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

/** Keeps the vertices it is given (position + colour); nothing reaches a GPU. */
public class BufferBuilder implements VertexConsumer {
    private VertexFormat.Mode mode;
    private VertexFormat format;
    private List<float[]> vertices = new ArrayList<>();
    private final float[] current = new float[7];
    private boolean building;

    /** begin */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (building) throw new IllegalStateException("Already building!");
        this.mode = mode;
        this.format = format;
        this.vertices = new ArrayList<>();
        this.building = true;
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        current[0] = (float) x; current[1] = (float) y; current[2] = (float) z;
        return this;
    }

    @Override
    public VertexConsumer m_85950_(float r, float g, float b, float a) {
        current[3] = r; current[4] = g; current[5] = b; current[6] = a;
        return this;
    }

    @Override
    public void m_5752_() { vertices.add(current.clone()); }

    /** end */
    public RenderedBuffer m_231175_() {
        if (!building) throw new IllegalStateException("Not building!");
        building = false;
        return new RenderedBuffer(mode, format, vertices);
    }

    public static class RenderedBuffer {
        /**
         * RenderedBuffer here discards its mode, format and vertices, so the collected vertices go
         * nowhere; Minecraft's keeps the built data for upload.
         */
        RenderedBuffer(VertexFormat.Mode mode, VertexFormat format, List<float[]> vertices) {}
    }
}
