/*
 * Wings variant that loops the hover_idle clip and shares the model and renderer of
 * DDWingsOutItem.
 */
package com.brarotia.wings;

import software.bernie.geckolib.core.animation.RawAnimation;

/** Open wings, hovering in place. */
public class DDWingsHoverIdleItem extends DDWingsOutItem {
    public DDWingsHoverIdleItem() {
        super(RawAnimation.begin().thenLoop("animation.ddwingsv3.hover_idle"));
    }
}
