/*
 * Adds a CatHeldItemLayer to the renderer registered for EntityType.f_20553_ when renderer layers
 * are registered. If that renderer is not a CatRenderer, nothing is added. The generic helper
 * binds the renderer's entity and model types so the layer constructor type-checks.
 */
package com.brarotia.cat;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.CatRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cat;
import net.minecraftforge.client.event.EntityRenderersEvent;

public class CatRenderLayers {

    public static void register(EntityRenderersEvent.AddLayers event) {
        if (event.getRenderer(EntityType.f_20553_) instanceof CatRenderer catRenderer) {
            addLayerHelper(catRenderer);
        }
    }

    private static <T extends Cat, M extends EntityModel<T>> void addLayerHelper(LivingEntityRenderer<T, M> renderer) {
        renderer.m_115326_(new CatHeldItemLayer<>(renderer));
    }
}
