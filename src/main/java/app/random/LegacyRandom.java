package app.random;

import java.util.Random;

/**
 * The RandomSource used below SDK 34: one java.util.Random per thread.
 */
public final class LegacyRandom extends RandomBase {
    /**
     * Each thread gets its own instance, so threads never share one Random's seed.
     */
    private final ThreadLocal<Random> perThread = new ThreadLocal<Random>() {
        @Override
        protected Random initialValue() {
            return new Random();
        }
    };

    @Override
    public Random getRandom() {
        return perThread.get();
    }
}
