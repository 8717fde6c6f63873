// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.world.entity.EntityType;

/** Keeps one renderer per entity type (only the types the mod asks for: the cat). */
public class EntityRenderDispatcher {
    private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    public EntityRenderDispatcher() {
        renderers.put(EntityType.f_20553_, new CatRenderer());
    }

    /** getItemInHandRenderer */
    public ItemInHandRenderer m_234586_() { return itemInHandRenderer; }
}
