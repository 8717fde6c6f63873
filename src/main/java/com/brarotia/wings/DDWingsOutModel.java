/*
 * Maps the wings-out item to its GeckoLib resources: one geometry file, one texture and one
 * animation file, all under the "brarotia" namespace and the same for every item instance passed
 * in.
 */
package com.brarotia.wings;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class DDWingsOutModel extends GeoModel<DDWingsOutItem> {
    @Override
    public ResourceLocation getModelResource(DDWingsOutItem object) {
        return new ResourceLocation("brarotia", "geo/ddwingsv3_geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DDWingsOutItem object) {
        return new ResourceLocation("brarotia", "textures/armor/dd_wings_inidle.png");
    }

    @Override
    public ResourceLocation getAnimationResource(DDWingsOutItem animatable) {
        return new ResourceLocation("brarotia", "animations/ddwingsv3_animation.json");
    }
}
