package com.brarotia.xray;

/** One tracked block of the X-Ray list: registry id, colour (0xRRGGBB) and drawing flag. */
public class XRayBlockData {

    /**
     * Final, because the store's get, remove and toggleDrawing calls find the entry by this id.
     */
    private final String blockId;
    /**
     * RGB only, with no alpha; the controls screen ORs in 0xFF000000 before drawing it.
     */
    private int color;
    private boolean drawing;

    public XRayBlockData(String blockId, int color, boolean drawing) {
        this.blockId = blockId;
        this.color = color;
        this.drawing = drawing;
    }

    public String getBlockId() { return blockId; }

    public int getColor() { return color; }

    public void setColor(int color) { this.color = color; }

    public boolean isDrawing() { return drawing; }

    public void setDrawing(boolean drawing) { this.drawing = drawing; }
}
