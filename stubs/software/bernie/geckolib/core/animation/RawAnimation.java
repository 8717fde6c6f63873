// Stand-in for GeckoLib 4: only the members this mod calls.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The clips to play, in order, each with how it ends (loop or hold on its last frame). */
public final class RawAnimation {
    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {}

    public static RawAnimation begin() { return new RawAnimation(); }

    public RawAnimation thenLoop(String animationName) { stages.add(new Stage(animationName, "loop")); return this; }

    public RawAnimation thenPlayAndHold(String animationName) { stages.add(new Stage(animationName, "hold_on_last_frame")); return this; }

    public List<Stage> getAnimationStages() { return Collections.unmodifiableList(stages); }

    public record Stage(String animationName, String loopType) {}
}
