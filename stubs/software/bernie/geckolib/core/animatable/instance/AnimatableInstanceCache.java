// Stand-in for GeckoLib 4: only the members this mod calls.
package software.bernie.geckolib.core.animatable.instance;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

/** No animation runs. */
public class AnimatableInstanceCache {
    public AnimatableInstanceCache(GeoAnimatable animatable) {}
}
