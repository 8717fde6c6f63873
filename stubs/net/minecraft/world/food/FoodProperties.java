// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.food;

public class FoodProperties {
    private final int nutrition;

    /**
     * The saturation modifier is ignored here, whereas vanilla stores it.
     */
    FoodProperties(int nutrition, float saturationModifier) {
        this.nutrition = nutrition;
    }

    public int m_38744_() { return nutrition; }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;

        public Builder m_38760_(int nutrition) { this.nutrition = nutrition; return this; }
        public Builder m_38758_(float saturationModifier) { this.saturationModifier = saturationModifier; return this; }
        public FoodProperties m_38767_() { return new FoodProperties(nutrition, saturationModifier); }
    }
}
