package com.brarotia.cat;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Rendu de l'item tenu en main par le chat, par-dessus le modele de base du chat.
 */
public class CatHeldItemLayer<T extends Cat, M extends EntityModel<T>> extends RenderLayer<T, M> {

    public CatHeldItemLayer(LivingEntityRenderer<T, M> renderer) {
        super(renderer);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T cat,
                        float limbSwing, float limbSwingAmount, float partialTick,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        ItemStack stack = cat.m_6844_(EquipmentSlot.MAINHAND);
        if (stack.m_41619_()) return;

        // Pushes the pose so the translation, scale and rotation below do not leak into later
        // layers; popped at the end.
        poseStack.m_85836_();

        // Position et taille de l'objet devant le chat
        poseStack.m_85837_(0.0, 0.35, -0.4);
        poseStack.m_85841_(0.4f, 0.4f, 0.4f);

        // Rotation de 90 degres de l'objet avant le rendu
        poseStack.m_252781_(Axis.f_252436_.m_252977_(90f));

        // The GROUND context renders the item as it looks lying in the world.
        Minecraft.m_91087_().m_91290_().m_234586_().m_269530_(
                cat, stack, ItemDisplayContext.GROUND, false, poseStack, buffer, packedLight);

        poseStack.m_85849_();
    }
}
