// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0, -1), UP(0, 1, 0, -1), NORTH(0, 0, -1, 2), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 1), EAST(1, 0, 0, 3);

    private final int dx, dy, dz;

    Direction(int dx, int dy, int dz, int data2d) { this.dx = dx; this.dy = dy; this.dz = dz; }

    /** Horizontal direction by 2D index: 0 south, 1 west, 2 north, 3 east. */
    public static Direction m_122407_(int i) {
        // floorMod maps -1 to WEST's opposite, EAST; Minecraft takes abs(i % 4), giving WEST.
        return switch (Math.floorMod(i, 4)) { case 0 -> SOUTH; case 1 -> WEST; case 2 -> NORTH; default -> EAST; };
    }
    /** Horizontal direction a yaw (degrees) faces. */
    public static Direction m_122364_(double yRot) { return m_122407_((int) Math.floor(yRot / 90.0 + 0.5)); }

    /** Direction whose normal is closest to (x, y, z). */
    public static Direction m_122372_(double x, double y, double z) {
        Direction best = NORTH; double bestDot = -Double.MAX_VALUE;
        for (Direction d : values()) {
            double dot = d.dx * x + d.dy * y + d.dz * z;
            if (dot > bestDot) { bestDot = dot; best = d; }
        }
        return best;
    }
}
