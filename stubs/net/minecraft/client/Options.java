// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.client;

public class Options {
    /** keyInventory (E) */
    public final KeyMapping f_92092_ = new KeyMapping("key.inventory", 69, "key.categories.inventory");
    private final OptionInstance<Integer> fov = new OptionInstance<>(70);

    /** fov */
    public OptionInstance<Integer> m_231837_() { return fov; }
}
