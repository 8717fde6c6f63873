// Stand-in for GeckoLib 4: only the members this mod calls.
package software.bernie.geckolib.cache.object;

/** A named bone; nothing is drawn. */
public class GeoBone {
    private final String name;

    /**
     * Only the name is kept; GeckoLib also keeps the parent and the flags.
     */
    public GeoBone(GeoBone parent, String name, Boolean mirror, Double inflate, Boolean dontRender, Boolean reset) {
        this.name = name;
    }

    public String getName() { return name; }
}
