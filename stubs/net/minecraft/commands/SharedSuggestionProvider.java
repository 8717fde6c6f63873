// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.commands;

import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public interface SharedSuggestionProvider {
    boolean m_6761_(int level);

    static CompletableFuture<Suggestions> m_82981_(Stream<String> candidates, SuggestionsBuilder builder) {
        String typed = builder.getRemaining().toLowerCase(java.util.Locale.ROOT);
        // Matches only at a candidate's start; Minecraft also matches right after an underscore.
        candidates.filter(c -> c.toLowerCase(java.util.Locale.ROOT).startsWith(typed)).forEach(builder::suggest);
        return builder.buildFuture();
    }

    static CompletableFuture<Suggestions> m_82967_(String[] candidates, SuggestionsBuilder builder) {
        return m_82981_(Arrays.stream(candidates), builder);
    }
}
