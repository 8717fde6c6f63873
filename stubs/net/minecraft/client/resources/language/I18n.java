// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.client.resources.language;

public class I18n {
    public static String m_118938_(String key, Object... args) { return standin.Lang.format(key, args); }
}
