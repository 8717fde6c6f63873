package com.brarotia.wings;

import software.bernie.geckolib.core.animation.RawAnimation;

/** Open wings at rest, on the ground. */
public class DDWingsIdleItem extends DDWingsOutItem {
    /**
     * Loops while worn; the wings key folds this state through the folding item.
     */
    public DDWingsIdleItem() {
        super(RawAnimation.begin().thenLoop("animation.ddwingsv3.idle"));
    }
}
