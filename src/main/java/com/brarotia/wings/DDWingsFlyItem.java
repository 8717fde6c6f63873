/*
 * Wings variant that loops the fly clip and reuses the model and renderer of DDWingsOutItem.
 */
package com.brarotia.wings;

import software.bernie.geckolib.core.animation.RawAnimation;

/** Open wings, flying. */
public class DDWingsFlyItem extends DDWingsOutItem {
    public DDWingsFlyItem() {
        super(RawAnimation.begin().thenLoop("animation.ddwingsv3.fly"));
    }
}
