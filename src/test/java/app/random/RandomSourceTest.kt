/*
 * Checks RandomSource's range methods and its serialization. Bounds are taken as half-open, with
 * the lower bound included and the upper excluded; an empty range throws. The shared DEFAULT
 * instance must come back as the very same object after Java serialization.
 */
package app.random

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import org.junit.Assert.assertSame
import util.random.ThreadLocalRandomSource
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Under Android (SDK 35) the implementation is ThreadLocalRandomSource. */
@RunWith(RobolectricTestRunner::class)
class RandomSourceTest {
    @Test
    fun rangesStayInBounds() {
        val source = RandomSource.DEFAULT
        repeat(1000) {
            // The upper bound is excluded, so -3 until 5 allows -3 through 4.
            assertTrue(source.nextIntInRange(-3, 5) in -3 until 5)
            assertTrue(source.nextIntInRange(0, 8) in 0 until 8)
            // Even the widest int range never returns Int.MAX_VALUE, since that is its excluded
            // upper bound.
            assertTrue(source.nextIntInRange(Int.MIN_VALUE, Int.MAX_VALUE) < Int.MAX_VALUE)
            assertTrue(RandomSource.IMPLEMENTATION.nextLongNonNegative() >= 0)
        }
        // Equal bounds leave an empty range, which is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { source.nextIntInRange(4, 4) }
        assertTrue(RandomSource.IMPLEMENTATION is ThreadLocalRandomSource)
    }

    @Test
    fun defaultDeserializesToTheSharedInstance() {
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(RandomSource.DEFAULT) }.toByteArray()
        // assertSame, not assertEquals: deserializing must yield the shared instance itself, not a
        // copy.
        assertSame(RandomSource.DEFAULT, ObjectInputStream(ByteArrayInputStream(bytes)).readObject())
    }
}
