// Stand-in host: the en_us translations of the mod's assets, as the launcher prints them.
package standin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.network.chat.Component;

public final class Lang {
    private static Map<String, String> table;

    private Lang() {}

    public static synchronized Map<String, String> table() {
        if (table == null) {
            table = new HashMap<>();
            // Only this mod's own en_us file is read. Vanilla keys and other mods' keys, which the
            // game's language table merges in, are therefore printed as the key itself.
            try (InputStream in = Lang.class.getResourceAsStream("/assets/brarotia/lang/en_us.json")) {
                if (in != null) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    json.entrySet().forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
                }
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        return table;
    }

    /** Resolves a key and fills its %s and %1$s slots; an unknown key stands for itself. */
    public static String format(String key, Object... args) {
        String pattern = table().getOrDefault(key, key);
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= pattern.length()) {
                out.append(c);
                continue;
            }
            int j = i + 1;
            while (j < pattern.length() && Character.isDigit(pattern.charAt(j))) j++;
            if (pattern.charAt(i + 1) == '%') {
                out.append('%');
                i++;
            } else if (j > i + 1 && j + 1 < pattern.length() && pattern.charAt(j) == '$' && pattern.charAt(j + 1) == 's') {
                out.append(text(args, Integer.parseInt(pattern.substring(i + 1, j)) - 1));
                i = j + 1;
            } else if (pattern.charAt(i + 1) == 's') {
                out.append(text(args, next++));
                i++;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static String text(Object[] args, int index) {
        if (index < 0 || index >= args.length) return "";
        Object arg = args[index];
        return arg instanceof Component component ? component.getString() : String.valueOf(arg);
    }
}
