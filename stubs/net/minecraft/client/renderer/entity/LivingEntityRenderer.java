// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayerParent;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    private final List<RenderLayer<T, M>> layers = new ArrayList<>();

    /**
     * The model is ignored here; Minecraft's renderer keeps it for rendering.
     */
    protected LivingEntityRenderer(M model) {}

    /** addLayer */
    public boolean m_115326_(RenderLayer<T, M> layer) { return layers.add(layer); }

    /** Host/test: the layers added so far. */
    public List<RenderLayer<T, M>> layers() { return Collections.unmodifiableList(layers); }
}
