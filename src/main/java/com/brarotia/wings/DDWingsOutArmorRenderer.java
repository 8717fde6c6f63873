/*
 * Renders the wings-out item as GeckoLib armour through its model class, which names the geometry,
 * texture and animation files. The constructor sets the eight armour-part fields to new parentless
 * bones, each named after its part, and the render type is built from that model's texture.
 */
package com.brarotia.wings;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

public class DDWingsOutArmorRenderer extends GeoArmorRenderer<DDWingsOutItem> {
    public DDWingsOutArmorRenderer() {
        super(new DDWingsOutModel());
        this.head = new GeoBone(null, "armorHead", false, 0.0,
                false, false);
        this.body = new GeoBone(null, "armorBody", false, 0.0,
                false, false);
        this.rightArm = new GeoBone(null, "armorRightArm", false, 0.0,
                false, false);
        this.leftArm = new GeoBone(null, "armorLeftArm", false, 0.0,
                false, false);
        this.rightLeg = new GeoBone(null, "armorRightLeg", false, 0.0,
                false, false);
        this.leftLeg = new GeoBone(null, "armorLeftLeg", false, 0.0,
                false, false);
        this.rightBoot = new GeoBone(null, "armorRightBoot", false, 0.0,
                false, false);
        this.leftBoot = new GeoBone(null, "armorLeftBoot", false, 0.0,
                false, false);
    }
    @Override
    public RenderType getRenderType(DDWingsOutItem animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // The texture parameter is ignored; the type is always built from getTextureLocation for
        // the item, so a different texture has to come through the model.
        return RenderType.m_110473_(getTextureLocation(animatable));
    }
}
