/*
 * Adapts the java.util.Random from getRandom() to RandomSource, taking ints and longs straight
 * from it.
 */
package app.random;

import java.util.Random;

public abstract class RandomBase extends RandomSource {
    public abstract Random getRandom();

    @Override
    public final int nextBits(int bitCount) {
        int rnd = getRandom().nextInt();
        // The sign mask is needed because a shift by 32 is a shift by 0; bitCount 0 gives 0, and
        // bitCount 3 gives the top three bits.
        return ((-bitCount) >> 31) & (rnd >>> (32 - bitCount));
    }

    @Override
    public final int nextInt2() {
        return getRandom().nextInt();
    }

    @Override
    public final long nextLong2() {
        return getRandom().nextLong();
    }
}
