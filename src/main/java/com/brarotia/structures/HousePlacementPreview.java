/*
 * Keeps the client-side state of a house placement preview and draws it as a wireframe box in the
 * world. start() arms the preview with an origin, the structure's unrotated size and a rotation
 * index. move() and rotate() adjust the preview, and stop() hides it and closes the vertex buffer.
 * Each change sets dirty, so the next render pass rebuilds the cached buffer from the current
 * origin and rotation before drawing it through blocks.
 */
package com.brarotia.structures;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "brarotia", value = Dist.CLIENT)
public class HousePlacementPreview {

    private static boolean  active  = false;
    private static BlockPos origin;
    private static int      rawX, rawY, rawZ; // unrotated structure size
    private static int      rot;              // 0=SOUTH 1=WEST 2=NORTH 3=EAST

    private static VertexBuffer vb;
    /**
     * Set by each change to origin or rotation so the buffer is rebuilt once on the next frame
     * rather than on every frame.
     */
    private static boolean       dirty = true;

    // ── Public API ────────────────────────────────────────────────
    public static void start(BlockPos o, int sx, int sy, int sz, int r) {
        origin = o; rawX = sx; rawY = sy; rawZ = sz; rot = r;
        active = true; dirty = true;
    }

    public static void stop() {
        active = false;
        // Because vb is left null here, onRender builds a new buffer when the preview is started
        // again.
        if (vb != null) { vb.close(); vb = null; }
    }

    public static boolean  isActive()    { return active; }
    public static BlockPos getOrigin()   { return origin; }
    public static int      getRot()      { return rot; }

    /**
     * Labels are the French compass names for rot 0 to 3; any other value yields "?".
     */
    public static String getFacingLabel() {
        return switch (rot) {
            case 0 -> "SUD (porte face a vous si vous regardiez SUD)";
            case 1 -> "OUEST";
            case 2 -> "NORD";
            case 3 -> "EST";
            default -> "?";
        };
    }

    // Effective footprint after rotation
    private static int effectiveSX() { return (rot == 1 || rot == 3) ? rawZ : rawX; }
    private static int effectiveSZ() { return (rot == 1 || rot == 3) ? rawX : rawZ; }

    public static void move(int dx, int dy, int dz) {
        // Before any start() there is no origin, so moves are ignored.
        if (origin == null) return;
        origin = origin.m_7918_(dx, dy, dz);
        dirty = true;
    }

    public static void rotate(int delta) {
        // The double modulo keeps rot in 0..3 for negative deltas: rot 0 with delta -1 gives (-1 +
        // 4) % 4 = 3.
        rot = ((rot + delta) % 4 + 4) % 4;
        dirty = true;
    }

    // ── Rendering ─────────────────────────────────────────────────
    @SubscribeEvent
    public static void onRender(RenderLevelStageEvent event) {
        // The event fires for several stages, and drawing only at AFTER_CUTOUT_BLOCKS keeps the
        // outline to one pass.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_CUTOUT_BLOCKS) return;
        if (!active || origin == null) return;

        if (dirty || vb == null) {
            // Cleared before the rebuild; dirty only turns true again on the next change.
            dirty = false;
            if (vb != null) vb.close();
            vb = new VertexBuffer(VertexBuffer.Usage.STATIC);

            Tesselator tess = Tesselator.m_85913_();
            BufferBuilder buf = tess.m_85915_();
            buf.m_166779_(VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.f_85815_);

            double x1 = origin.m_123341_(), y1 = origin.m_123342_(), z1 = origin.m_123343_();
            double x2, z2;
            // The origin is one corner and the rotation sets the direction of the opposite one.
            // For rot 1, origin (0,64,0) and raw size 5x4x7, the far corner is x 7, z -5, which
            // gives an x range of 0..7 and a z range of -5..0 after the min/max below.
            switch (rot) {
                case 0 -> { x2 = x1 + rawX; z2 = z1 + rawZ; } // SOUTH
                case 1 -> { x2 = x1 + rawZ; z2 = z1 - rawX; } // WEST
                case 2 -> { x2 = x1 - rawX; z2 = z1 - rawZ; } // NORTH
                case 3 -> { x2 = x1 - rawZ; z2 = z1 + rawX; } // EAST
                default -> { x2 = x1 + rawX; z2 = z1 + rawZ; }
            }

            double minX = Math.min(x1, x2), maxX = Math.max(x1, x2);
            double minZ = Math.min(z1, z2), maxZ = Math.max(z1, z2);
            double y2 = y1 + rawY;

            float r = 0.2f, g = 0.7f, b = 1.0f, a = 1f;

            // 12 edges
            line(buf, minX,y1,minZ, minX,y2,minZ,  r,g,b,a);
            line(buf, maxX,y1,minZ, maxX,y2,minZ,  r,g,b,a);
            line(buf, minX,y1,maxZ, minX,y2,maxZ,  r,g,b,a);
            line(buf, maxX,y1,maxZ, maxX,y2,maxZ,  r,g,b,a);
            line(buf, minX,y1,minZ, maxX,y1,minZ,  r,g,b,a);
            line(buf, maxX,y1,minZ, maxX,y1,maxZ,  r,g,b,a);
            line(buf, maxX,y1,maxZ, minX,y1,maxZ,  r,g,b,a);
            line(buf, minX,y1,maxZ, minX,y1,minZ,  r,g,b,a);
            line(buf, minX,y2,minZ, maxX,y2,minZ,  r,g,b,a);
            line(buf, maxX,y2,minZ, maxX,y2,maxZ,  r,g,b,a);
            line(buf, maxX,y2,maxZ, minX,y2,maxZ,  r,g,b,a);
            line(buf, minX,y2,maxZ, minX,y2,minZ,  r,g,b,a);

            // Bind, upload the finished vertices, then unbind so later rendering does not draw
            // into this buffer.
            vb.m_85921_();
            vb.m_231221_(buf.m_231175_());
            VertexBuffer.m_85931_();
        }

        // Build model-view matrix relative to the camera
        Vec3 cam = event.getCamera().m_90583_();
        // The buffer holds world coordinates, so the pose matrix is copied and shifted by the
        // negative camera position to place the box correctly.
        Matrix4f mv = new Matrix4f(event.getPoseStack().m_85850_().m_252922_());
        mv.translate((float)-cam.f_82479_, (float)-cam.f_82480_, (float)-cam.f_82481_);
        Matrix4f proj = new Matrix4f(RenderSystem.getProjectionMatrix());

        // Draw the outline on top of blocks
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableDepthTest();
        RenderSystem.lineWidth(3f);
        RenderSystem.setShader(GameRenderer::m_172757_);

        vb.m_85921_();
        vb.m_253207_(mv, proj, RenderSystem.getShader());
        VertexBuffer.m_85931_();

        // Depth test and blending are restored so the rest of the frame renders normally.
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
    }

    /**
     * Emits one segment as two vertices of the same colour, and DEBUG_LINES pairs consecutive
     * vertices into lines.
     */
    private static void line(BufferBuilder buf,
            double x1,double y1,double z1,
            double x2,double y2,double z2,
            float r,float g,float b,float a) {
        buf.m_5483_(x1,y1,z1).m_85950_(r,g,b,a).m_5752_();
        buf.m_5483_(x2,y2,z2).m_85950_(r,g,b,a).m_5752_();
    }
}
