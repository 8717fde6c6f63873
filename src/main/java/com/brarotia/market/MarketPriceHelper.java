package com.brarotia.market;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Calcul des prix d'achat et de vente d'un item côté SERVEUR.
 *
 * Source des prix : {@code data/brarotia/market_prices.csv} (ressource du mod),
 * une ligne par item avec prix d'achat, prix de vente et catégorie.
 *
 * Format CSV :
 *   modid:item_id,buy_price,sell_price,category
 *
 * IMPORTANT : NE JAMAIS appeler depuis le client (la table n'est lue qu'une fois
 * côté serveur au premier accès, puis mise en cache).
 */
public class MarketPriceHelper {

    /** Marqueur de retour : l'item n'est pas achetable (ou pas vendable). */
    public static final long UNAVAILABLE = -1L;

    /**
     * Catégorie synthétique pour le filtre du Marché.
     * Tous les items absents du CSV y tombent.
     */
    public static final String MODS_CATEGORY = "Mods";

    /** Prix par défaut pour les items de mods absents du CSV. */
    private static final long DEFAULT_PRICE_MODDED = 500_000L;
    /** Prix par défaut pour les items vanilla absents du CSV. */
    private static final long DEFAULT_PRICE_VANILLA_MISSING = 300L;

    /**
     * Items vanilla FORCÉS comme indisponibles (prix -1), à l'achat comme à la vente.
     */
    private static final Set<Item> FORCE_UNAVAILABLE = Set.of(
            Items.f_41829_,
            Items.f_42127_,
            Items.f_42352_,
            Items.f_42263_,
            Items.f_42353_,
            Items.f_42116_,
            Items.f_42257_,
            Items.f_42256_,
            Items.f_42657_,
            Items.f_42751_,
            Items.f_42750_,
            Items.f_151033_,
            Items.f_42007_,
            Items.f_220187_
    );

    /**
     * Items colorés à exclure de l'achat : seules les versions blanches
     * sont achetables. Les autres couleurs de la famille ne sont pas
     * achetables (prix -1).
     */
    private static final Set<String> COLOR_FAMILY_SUFFIXES = Set.of(
            "_banner", "_wool", "_bed", "_candle", "_shulker_box"
    );

    /** Retourne true si l'item est une version colorée à exclure. */
    private static boolean isNonWhiteColorVariant(Item item) {
        // Only the first matching suffix is checked. "white_wool" stays buyable while "red_wool"
        // does not, and a plain "candle" has no "_candle" suffix, so it is unaffected. Only
        // buyPrice uses this; selling ignores colour.
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        // An item with no registry key is never treated as a colour variant.
        if (id == null) return false;
        String path = id.m_135815_();
        for (String suffix : COLOR_FAMILY_SUFFIXES) {
            if (path.endsWith(suffix)) {
                return !path.equals("white" + suffix);
            }
        }
        return false;
    }

    /** Prix chargé depuis le CSV. -1 = non achetable/vendable. */
    private record Entry(long buy, long sell, String category) {}

    /**
     * Keyed by Item, so a later CSV line for the same item overrides an earlier one. The map is
     * never cleared.
     */
    private static final Map<Item, Entry> PRICES = new HashMap<>();
    private static boolean loaded = false;

    private static void ensureLoaded() {
        if (loaded) return;
        // The flag is set before reading. A missing or unreadable file therefore leaves the table
        // empty for good, and every item falls back to the default prices.
        loaded = true;
        try (InputStream in = MarketPriceHelper.class.getResourceAsStream(
                "/data/brarotia/market_prices.csv")) {
            if (in == null) {
                System.err.println("Brarotia: market_prices.csv introuvable dans les resources.");
                return;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) continue;
                // A limit of 4 keeps any further commas inside the category field. Lines with
                // fewer than 3 fields are skipped, and so are ids the registry returns null for.
                String[] parts = line.split(",", 4);
                if (parts.length < 3) continue;

                Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(parts[0]));
                if (item == null) continue;

                long buy = Long.parseLong(parts[1]);
                long sell = Long.parseLong(parts[2]);
                // A row without a fourth column is filed under "Autres".
                String category = (parts.length >= 4) ? parts[3] : "Autres";

                PRICES.put(item, new Entry(buy, sell, category));
            }
        } catch (IOException e) {
            // Erreur de lecture : on journalise sans planter.
            System.err.println("Brarotia: erreur de lecture de market_prices.csv : " + e.getMessage());
        }
    }

    /**
     * Prix d'achat du Marché pour UNE unité de l'item donné.
     *
     * @return le prix en unités de monnaie du serveur, ou {@link #UNAVAILABLE} s'il ne peut pas être acheté.
     */
    public static long buyPrice(ItemStack stack, RecipeManager recipeManager, RegistryAccess registryAccess) {
        ensureLoaded();
        Item item = stack.m_41720_();
        // Checked in a fixed order: the forced list, then colour variants, then the CSV, then the
        // default. A CSV row cannot make an item from either list buyable.
        if (FORCE_UNAVAILABLE.contains(item)) return UNAVAILABLE;
        if (isNonWhiteColorVariant(item)) return UNAVAILABLE;
        Entry entry = PRICES.get(item);
        // A CSV buy of -1 equals UNAVAILABLE and is returned as is. Unlisted items cost 300 in the
        // minecraft namespace and 500 000 otherwise.
        return entry != null ? entry.buy() : defaultPriceFor(item);
    }

    /**
     * Prix de vente du Marché pour UNE unité de l'item donné.
     *
     * @return le prix en unités de monnaie du serveur, ou {@link #UNAVAILABLE} si l'item ne peut pas être vendu.
     */
    public static long sellPrice(ItemStack stack, RecipeManager recipeManager, RegistryAccess registryAccess) {
        ensureLoaded();
        Item item = stack.m_41720_();
        if (FORCE_UNAVAILABLE.contains(item)) return UNAVAILABLE;
        Entry entry = PRICES.get(item);
        // Si absent du CSV → estimation à 80 % du prix d'achat par défaut.
        return entry != null ? entry.sell() : Math.max(1, Math.round(defaultPriceFor(item) * 0.8));
    }

    /**
     * Retourne la catégorie CSV de l'item, ou {@link #MODS_CATEGORY} si l'item
     * n'y figure pas. Tolérant aux items inconnus.
     */
    public static String category(Item item) {
        ensureLoaded();
        Entry entry = PRICES.get(item);
        // Any item missing from the CSV lands in MODS_CATEGORY, even a vanilla one.
        return entry != null ? entry.category() : MODS_CATEGORY;
    }

    /** Prix par défaut d'un item — vanilla vs moddé. */
    private static long defaultPriceFor(Item item) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        // An item with no registry key counts as modded and gets the higher default price.
        boolean isVanilla = id != null && id.m_135827_().equals("minecraft");
        return isVanilla ? DEFAULT_PRICE_VANILLA_MISSING : DEFAULT_PRICE_MODDED;
    }
}
