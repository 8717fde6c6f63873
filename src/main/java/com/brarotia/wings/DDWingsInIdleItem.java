/*
 * Folded variant that loops the inidle clip. The toggle packet opens wings only when this item is
 * worn.
 */
package com.brarotia.wings;

import software.bernie.geckolib.core.animation.RawAnimation;

/** Folded wings at rest. */
public class DDWingsInIdleItem extends DDWingsOutItem {
    public DDWingsInIdleItem() {
        super(RawAnimation.begin().thenLoop("animation.ddwingsv3.inidle"));
    }
}
