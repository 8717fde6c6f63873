/*
 * Folding variant that plays the in1 clip once and then holds its last frame, unlike the looping
 * states.
 */
package com.brarotia.wings;

import software.bernie.geckolib.core.animation.RawAnimation;

/** Wings folding. */
public class DDWingsIn1Item extends DDWingsOutItem {
    public DDWingsIn1Item() {
        super(RawAnimation.begin().thenPlayAndHold("animation.ddwingsv3.in1"));
    }
}
