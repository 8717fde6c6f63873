// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.effect;

import net.minecraftforge.registries.ForgeRegistries;

public class MobEffect {
    /**
     * Category and colour are dropped here; Minecraft keeps both.
     */
    public MobEffect(MobEffectCategory category, int color) {}

    public String m_19481_() {
        var key = ForgeRegistries.MOB_EFFECTS.getKey(this);
        return key == null ? "effect.unknown" : "effect." + key.m_135827_() + "." + key.m_135815_();
    }
}
