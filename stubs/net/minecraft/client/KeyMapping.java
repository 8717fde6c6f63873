// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.client;

/** A named key binding that counts presses. */
public class KeyMapping {
    private final String name;
    private final int key;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        // The category is dropped; Minecraft keeps it.
        this.name = name; this.key = keyCode;
    }

    /** getName */
    public String m_90860_() { return name; }

    /** Host/test: the bound key (GLFW code). */
    public int key() { return key; }

    /** consumeClick: true once per press */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** matches(keysym, scancode) */
    public boolean m_90832_(int keyCode, int scanCode) { return keyCode == key; }

    /** Host/test: the key goes down once (one click to consume). Minecraft.pressKey does this for every mapping on that key. */
    public void press() { clickCount++; }

    /** Host/test: the key comes back up. */
    public void release() {}
}
