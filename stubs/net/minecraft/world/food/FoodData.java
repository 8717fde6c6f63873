// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.food;

/** Food level, saturation and exhaustion: every 4 exhaustion takes one saturation point, else one food point. */
public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;

    public float m_38722_() { return saturationLevel; }
    public void m_38703_(float exhaustion) { exhaustionLevel = Math.min(exhaustionLevel + exhaustion, 40.0F); }

    public void tick() {
        // Vanilla takes only one step per tick.
        while (exhaustionLevel > 4.0F) {
            exhaustionLevel -= 4.0F;
            if (saturationLevel > 0.0F) saturationLevel = Math.max(saturationLevel - 1.0F, 0.0F);
            else foodLevel = Math.max(foodLevel - 1, 0);
        }
    }
}
