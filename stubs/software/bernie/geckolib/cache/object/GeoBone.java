// Stand-in for GeckoLib 4: only the members this mod calls.
package software.bernie.geckolib.cache.object;

/** A named bone with its parent and flags; nothing is drawn. */
public class GeoBone {
    private final GeoBone parent;
    private final String name;
    private final Boolean mirror;
    private final Double inflate;
    private final Boolean dontRender;
    private final Boolean reset;

    public GeoBone(GeoBone parent, String name, Boolean mirror, Double inflate, Boolean dontRender, Boolean reset) {
        this.parent = parent; this.name = name; this.mirror = mirror;
        this.inflate = inflate; this.dontRender = dontRender; this.reset = reset;
    }

    public String getName() { return name; }
}
