// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.animal.Cat;

public class CatRenderer extends LivingEntityRenderer<Cat, EntityModel<Cat>> {
    /**
     * No layers are added; Minecraft's cat renderer starts with its collar layer.
     */
    public CatRenderer() { super(new EntityModel<Cat>() {}); }
}
