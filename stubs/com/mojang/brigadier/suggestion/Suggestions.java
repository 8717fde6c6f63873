// Stand-in for Brigadier: only the members this mod calls.
package com.mojang.brigadier.suggestion;

import java.util.List;

public class Suggestions {
    /**
     * The list is dropped, unlike Brigadier.
     */
    public Suggestions(List<String> list) {}
}
