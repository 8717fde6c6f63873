package com.brarotia.stars;

import java.awt.Color;
import java.util.Random;

/**
 * Paliers de rareté classés du pire au meilleur.
 * Ordre d'ordinal = ordre de puissance croissant.
 */
public enum StarTier {
    /**
     * Weights add up to 1,000,000. QUANTIUM has weight 1, so 1 roll in a million. COMMON is 50%.
     */
    COMMON      ("Commun",      0x55FF55,  1.0f, 500000), // vert
    RARE        ("Rare",        0x5599FF,  1.5f, 300000), // bleu
    EPIC        ("Epique",      0xAA55FF,  2.5f, 130000), // violet
    LEGENDARY   ("Legendaire",  0xFF5555,  4.0f,  50000), // rouge
    MYTHIC      ("Mythique",    0xFFDD55,  6.0f,  19000), // or
    SECRET      ("Secret",      0x999999,  7.0f,    900), // gris
    ADMIN       ("Admin",       0x00FF41,  7.5f,     90), // vert matrix
    /**
     * GLITCH's -1 colour is never used as is. getDisplayColor computes a hue instead.
     */
    GLITCH      ("Glitch",      -1,        8.5f,      9), // couleur animée
    QUANTIUM    ("Quantium",    0x8B0000, 10.0f,      1); // rouge foncé

    public final String displayName;
    public final int color;
    public final float multiplier;
    public final int weight;
    /** Clé de traduction lang (ex: brarotia.star.tier.common). */
    public final String nameKey;

    StarTier(String displayName, int color, float multiplier, int weight) {
        this.displayName = displayName;
        this.color = color;
        this.multiplier = multiplier;
        this.weight = weight;
        // For example, MYTHIC becomes brarotia.star.tier.mythic. Lang files must follow the enum
        // constant names.
        this.nameKey = "brarotia.star.tier." + this.name().toLowerCase();
    }

    public static StarTier fromName(String name) {
        for (StarTier t : values()) {
            // A display name and a constant could match the same input. The first in declaration
            // order wins.
            if (t.name().equalsIgnoreCase(name) || t.displayName.equalsIgnoreCase(name)) return t;
        }
        return null;
    }

    /** Retourne la couleur d'affichage, animée si c'est GLITCH. */
    public int getDisplayColor() {
        if (this != GLITCH) return color;
        // The hue cycles every 2 seconds. The mask drops the alpha byte that HSBtoRGB sets.
        float hue = (System.currentTimeMillis() % 2000L) / 2000f;
        return Color.HSBtoRGB(hue, 1f, 1f) & 0xFFFFFF;
    }

    /** Retourne 5 étoiles dont 1 à 5 pleines selon le tier. */
    public String getStarDisplay() {
        // Capped at 5, so MYTHIC and every tier above it show five full stars.
        int stars = Math.min(5, this.ordinal() + 1);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 5; i++) sb.append(i < stars ? "★" : "☆");
        return sb.toString();
    }

    /** Tire un palier aléatoire pondéré selon les poids des entrées. */
    public static StarTier rollRandom(Random rng) {
        int total = 0;
        for (StarTier t : values()) total += t.weight;
        // Valid only while the total weight is positive. With zero, nextInt throws.
        int roll = rng.nextInt(total);
        int cumulative = 0;
        for (StarTier t : values()) {
            cumulative += t.weight;
            if (roll < cumulative) return t;
        }
        // Never reached while the weights are positive.
        return COMMON;
    }
}
