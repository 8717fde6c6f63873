// Stand-in for Forge 47: only the members this mod calls.
package net.minecraftforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

public class EntityRenderersEvent extends Event {
    /** Fired on the mod bus; reaches the client's renderers (Minecraft.m_91087_().m_91290_().renderers). */
    public static class AddLayers extends EntityRenderersEvent {
        /** The renderer kept for that entity type, or null. */
        @SuppressWarnings("unchecked")
        public <T extends LivingEntity, R extends LivingEntityRenderer<T, ? extends EntityModel<T>>> R getRenderer(EntityType<? extends T> type) {
            return (R) Minecraft.m_91087_().m_91290_().renderers.get(type);
        }
    }
}
