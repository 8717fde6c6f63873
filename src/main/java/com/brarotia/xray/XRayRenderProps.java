package com.brarotia.xray;

import java.util.Objects;

import net.minecraft.core.BlockPos;

/** A block to outline: its position and colour (0xRRGGBB). Kept in sets, so equal by both. */
public class XRayRenderProps {

    private final BlockPos pos;
    private final int color;

    public XRayRenderProps(BlockPos pos, int color) {
        this.pos = pos;
        this.color = color;
    }

    public BlockPos getPos() { return pos; }

    public int getColor() { return color; }

    @Override
    public boolean equals(Object o) {
        // Both fields count, so the same position in two colours makes two set entries.
        return o instanceof XRayRenderProps p && p.color == color && Objects.equals(p.pos, pos);
    }

    @Override
    public int hashCode() { return Objects.hash(pos, color); }
}
