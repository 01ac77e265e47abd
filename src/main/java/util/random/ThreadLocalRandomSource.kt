/*
 * Implements `RandomBase` with `ThreadLocalRandom`, fetching the generator for the current thread
 * on every call.
 */
package util.random

import app.random.RandomBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomBase() {

    override fun nextIntInRange(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)

    /**
     * The upper bound is exclusive, so `Long.MAX_VALUE` itself is never returned.
     */
    override fun nextLongNonNegative(): Long = ThreadLocalRandom.current().nextLong(0L, Long.MAX_VALUE)

    override fun getRandom(): Random = ThreadLocalRandom.current()
}
