// Stand-in for GeckoLib 4: only the members this mod calls.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationState<T extends GeoAnimatable> {
    private final AnimationController<T> controller;

    /**
     * The animatable is dropped; GeckoLib exposes it through getAnimatable.
     */
    public AnimationState(T animatable, AnimationController<T> controller) {
        this.controller = controller;
    }

    /** The controller plays this animation; the state continues. */
    public PlayState setAndContinue(RawAnimation animation) {
        controller.setAnimation(animation);
        return PlayState.CONTINUE;
    }
}
