// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.util;

import java.util.Random;

/** A java.util.Random behind the host's random interface. */
public interface RandomSource {
    static RandomSource m_216327_() { return new Wrapped(new Random()); }
    static RandomSource m_216335_(long seed) { return new Wrapped(new Random(seed)); }

    int m_188502_();
    int m_188503_(int bound);
    long m_188505_();
    boolean m_188499_();
    float m_188501_();
    double m_188500_();
    double m_188583_();
    void m_188584_(long seed);

    default int m_216339_(int min, int maxInclusive) { return min + m_188503_(maxInclusive - min + 1); }

    final class Wrapped implements RandomSource {
        private final Random random;
        Wrapped(Random random) { this.random = random; }
        public int m_188502_() { return random.nextInt(); }
        public int m_188503_(int bound) { return random.nextInt(bound); }
        public long m_188505_() { return random.nextLong(); }
        public boolean m_188499_() { return random.nextBoolean(); }
        public float m_188501_() { return random.nextFloat(); }
        public double m_188500_() { return random.nextDouble(); }
        public double m_188583_() { return random.nextGaussian(); }
        public void m_188584_(long seed) { random.setSeed(seed); }
    }
}
