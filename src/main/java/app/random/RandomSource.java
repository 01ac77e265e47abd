/*
 * Builds random ints in ranges and non-negative longs on top of a single abstract nextBits
 * primitive. The static initializer picks the process-wide IMPLEMENTATION: LegacyRandom when a
 * known SDK version below 34 is set, and ThreadLocalRandomSource otherwise. DEFAULT sends every
 * call to that implementation and serializes through a proxy that resolves back to DEFAULT.
 */
package app.random;

import settings.Settings2;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import registry.ServiceHolder;

import util.random.ThreadLocalRandomSource;

public abstract class RandomSource {
    public static final SerializedRandom DEFAULT;

    public static final RandomBase IMPLEMENTATION;

    static {
        DEFAULT = new SerializedRandom(0);

        ServiceHolder.instance.getClass();

        Integer sdkVersion = Settings2.SdkVersion.version;
        // A null version counts as modern, so it gets ThreadLocalRandomSource.
        IMPLEMENTATION = (sdkVersion != null && sdkVersion < 34)
                ? new LegacyRandom()
                : new ThreadLocalRandomSource();
    }

    public abstract int nextBits(int bitCount);

    public int nextInt2() {
        return nextBits(32);
    }

    public int nextIntInRange(int from, int until) {
        // Equal bounds count as empty; for example, [5, 5) throws.
        if (until <= from) {
            String message = "Random range is empty: [" + from + ", " + until + ").";
            throw new IllegalArgumentException(message.toString());
        }

        int range = until - from;
        // The width is positive, or MIN_VALUE when the span is exactly 2^31, as in from =
        // Integer.MIN_VALUE and until = 0.
        if (range > 0 || range == Integer.MIN_VALUE) {
            // For a power of two, the top bits are used directly: range 8 gives 31 - 28 = 3 bits,
            // which is 0..7. MIN_VALUE gives 31 bits.
            if (((-range) & range) == range) {
                int mask = 31 - Integer.numberOfLeadingZeros(range);
                return from + nextBits(mask);
            }
            int rnd;
            do {
                rnd = nextInt2() >>> 1;
            } while (rnd - (rnd % range) + (range - 1) < 0);
            return from + (rnd % range);
        }

        // A negative width means the span is wider than an int, so full ints are drawn until one
        // lands inside the bounds.
        while (true) {
            int rnd = nextInt2();
            if (from <= rnd && rnd < until) {
                return rnd;
            }
        }
    }

    public long nextLong2() {
        long high = nextInt2();
        // The low int is sign-extended before it is added, so a negative low half subtracts one
        // from the high word.
        return (high << 32) + nextInt2();
    }

    public long nextLongNonNegative() {
        while (true) {
            long rnd = nextLong2() >>> 1;
            long rem = rnd % Long.MAX_VALUE;
            // For rnd below MAX_VALUE, rem equals rnd and the draw is accepted; rnd equal to
            // MAX_VALUE gives rem 0, the sum overflows, and the loop draws again.
            if (rnd - rem + (Long.MAX_VALUE - 1) >= 0) {
                return rem;
            }
        }
    }

    public static final class SerializedRandom extends RandomSource implements Serializable {
        public SerializedRandom(int i) {
            this();
        }

        @Override
        public int nextBits(int bitCount) {
            return IMPLEMENTATION.nextBits(bitCount);
        }

        @Override
        public int nextInt2() {
            return IMPLEMENTATION.nextInt2();
        }

        @Override
        public int nextIntInRange(int from, int until) {
            return IMPLEMENTATION.nextIntInRange(from, until);
        }

        @Override
        public long nextLong2() {
            return IMPLEMENTATION.nextLong2();
        }

        /**
         * Every instance is written as the single proxy, so serialized state is never read back
         * directly.
         */
        private final Object writeReplace() {
            return RandomProxy.INSTANCE;
        }

        private final void readObject(ObjectInputStream in) throws InvalidObjectException {
            throw new InvalidObjectException("Deserialization is supported via proxy only");
        }

        public static final class RandomProxy implements Serializable {
            public static final RandomProxy INSTANCE = new RandomProxy();

            private RandomProxy() {}

            private final Object readResolve() {
                return DEFAULT;
            }
        }

        private SerializedRandom() {
        }

        @Override
        public final long nextLongNonNegative() {
            throw null;
        }
    }
}
