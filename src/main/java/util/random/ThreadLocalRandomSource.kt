package util.random

import random.RandomBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomBase() {

    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)

    /**
     * Range excludes Long.MAX_VALUE, so results are never negative.
     */
    override fun nextLong(): Long = ThreadLocalRandom.current().nextLong(0L, Long.MAX_VALUE)

    override fun asJavaRandom(): Random = ThreadLocalRandom.current()
}
