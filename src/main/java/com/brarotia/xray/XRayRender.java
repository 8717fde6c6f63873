package com.brarotia.xray;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;

/**
 * Renders X-Ray highlight boxes via a pre-compiled VBO.
 *
 * <p>Each tracked block position is drawn as a wireframe unit cube (12 edges
 * × 2 vertices) using {@link com.mojang.blaze3d.vertex.VertexFormat.Mode#DEBUG_LINES}.
 * The mesh is rebuilt only when {@code requestedRefresh} is {@code true},
 * set by {@link XRayController} after each background scan completes.
 *
 * <p>Rendering is hooked to {@link net.minecraftforge.client.event.RenderLevelStageEvent}
 * with {@code AFTER_CUTOUT_BLOCKS}; depth testing is disabled so lines are
 * visible through other blocks.
 *
 * <p>A projection matrix is built from the player's FOV with a fixed
 * near and far plane.
 */
public class XRayRender {

    private static VertexBuffer vertexBuffer;
    public  static volatile boolean requestedRefresh = false;

    private static final float FAR_PLANE  = 512f;
    private static final float NEAR_PLANE = 0.05f;

    public static void renderBlocks(RenderLevelStageEvent event) {

        // ── Rebuild mesh when the data set has changed ────────────────────────
        if (vertexBuffer == null || requestedRefresh) {
            // Cleared before the rebuild, so a refresh the scan thread requests during the rebuild
            // triggers another one next frame.
            requestedRefresh = false;

            // Releases the previous buffer before replacing it.
            if (vertexBuffer != null) vertexBuffer.close();
            vertexBuffer = new VertexBuffer(VertexBuffer.Usage.STATIC);

            Tesselator tess = Tesselator.m_85913_();
            BufferBuilder buf = tess.m_85915_();
            buf.m_166779_(VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.f_85815_);

            // forEach on a synchronized set holds its lock for the whole pass, so the scan
            // thread's clear and addAll cannot interleave with the build.
            XRayController.syncRenderList.forEach(bp -> {
                if (bp == null) return;
                // Vertices are stored in absolute world coordinates; the camera offset is applied
                // at draw time.
                double x = bp.getPos().m_123341_();
                double y = bp.getPos().m_123342_();
                double z = bp.getPos().m_123343_();
                // Channels are taken from the packed 0xRRGGBB value; alpha is always opaque.
                float  r = ((bp.getColor() >> 16) & 0xFF) / 255f;
                float  g = ((bp.getColor() >>  8) & 0xFF) / 255f;
                float  b = ( bp.getColor()        & 0xFF) / 255f;
                float  a = 1.0f;

                // Top face
                XRayRender.line(buf, x,   y+1, z,   x+1, y+1, z,   r, g, b, a);
                XRayRender.line(buf, x+1, y+1, z,   x+1, y+1, z+1, r, g, b, a);
                XRayRender.line(buf, x+1, y+1, z+1, x,   y+1, z+1, r, g, b, a);
                XRayRender.line(buf, x,   y+1, z+1, x,   y+1, z,   r, g, b, a);

                // Bottom face
                XRayRender.line(buf, x,   y, z,   x+1, y, z,   r, g, b, a);
                XRayRender.line(buf, x+1, y, z,   x+1, y, z+1, r, g, b, a);
                XRayRender.line(buf, x+1, y, z+1, x,   y, z+1, r, g, b, a);
                XRayRender.line(buf, x,   y, z+1, x,   y, z,   r, g, b, a);

                // Vertical corners
                XRayRender.line(buf, x,   y,   z,   x,   y+1, z,   r, g, b, a);
                XRayRender.line(buf, x+1, y,   z,   x+1, y+1, z,   r, g, b, a);
                XRayRender.line(buf, x+1, y,   z+1, x+1, y+1, z+1, r, g, b, a);
                XRayRender.line(buf, x,   y,   z+1, x,   y+1, z+1, r, g, b, a);
            });

            vertexBuffer.m_85921_();
            vertexBuffer.m_231221_(buf.m_231175_());
            VertexBuffer.m_85931_();
        }

        if (vertexBuffer == null) return;

        // ── Draw ──────────────────────────────────────────────────────────────
        Vec3 camPos = event.getCamera().m_90583_();

        Matrix4f modelView = event.getPoseStack().m_85850_().m_252922_();
        // Translate view to world origin
        Matrix4f translated = new Matrix4f(modelView).translate(
                (float)(-camPos.f_82479_),
                (float)(-camPos.f_82480_),
                (float)(-camPos.f_82481_));

        // Rebuilt every frame from the current FOV and window size with fixed planes. Lines
        // farther than FAR_PLANE (512 blocks) from the camera are clipped.
        Matrix4f projection = buildExtendedProjection();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableDepthTest();   // draw on top of all geometry
        RenderSystem.lineWidth(2.0f);
        RenderSystem.setShader(GameRenderer::m_172757_);
        RenderSystem.disableCull();

        vertexBuffer.m_85921_();
        vertexBuffer.m_253207_(translated, projection, RenderSystem.getShader());
        VertexBuffer.m_85931_();

        // Restores depth testing, culling and blending so later render stages see the usual state.
        RenderSystem.enableDepthTest();
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private static Matrix4f buildExtendedProjection() {
        Minecraft mc = Minecraft.m_91087_();
        double fovDegrees = mc.f_91066_.m_231837_().m_231551_();
        // The window size is read on every call, so resizing is followed.
        float  aspect     = (float) mc.m_91268_().m_85441_() / mc.m_91268_().m_85442_();
        float  fovRadians = (float) Math.toRadians(fovDegrees);
        return new Matrix4f().setPerspective(fovRadians, aspect, NEAR_PLANE, FAR_PLANE);
    }

    /** Pushes two vertices ({@code x1,y1,z1} → {@code x2,y2,z2}) into {@code buf}. */
    private static void line(BufferBuilder buf,
                             double x1, double y1, double z1,
                             double x2, double y2, double z2,
                             float r, float g, float b, float a) {
        // Each call emits one DEBUG_LINES segment, so the 12 calls per block give 24 vertices.
        buf.m_5483_(x1, y1, z1).m_85950_(r, g, b, a).m_5752_();
        buf.m_5483_(x2, y2, z2).m_85950_(r, g, b, a).m_5752_();
    }
}
