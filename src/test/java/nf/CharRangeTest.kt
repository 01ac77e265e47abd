/*
 * Exercises the char range and char progression iterator: inclusive iteration, membership, empty
 * ranges, and stepping up and down. It also checks until, coerceIn and step at their edges and
 * argument checks.
 */
package nf

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class CharRangeTest {
    @Test
    fun rangeIteratesEveryCharOnce() {
        val range = CharRange('a', 'e')
        assertEquals("abcde", range.joinToString(""))
        assertTrue('c' in range)
        assertFalse('f' in range)
        assertEquals("a..e", range.toString())
    }

    @Test
    fun emptyRangesAreEqualAndYieldNothing() {
        val empty = CharRange('c', 'a')
        assertTrue(empty.isEmpty())
        assertEquals(emptyList<Char>(), empty.toList())
        // Any range whose start is past its end equals EMPTY, whatever its bounds, and its hash is
        // -1.
        assertEquals(CharRange.EMPTY, empty)
        assertEquals(-1, empty.hashCode())
    }

    @Test
    fun iteratorStepsAndEnds() {
        val up = CharProgressionIterator('a', 'e', 2)
        assertEquals(listOf('a', 'c', 'e'), generateSequence { if (up.hasNext()) up.nextChar() else null }.toList())
        // Once the last element is taken, nextChar throws instead of returning anything.
        assertThrows(NoSuchElementException::class.java) { up.nextChar() }
        val down = CharProgressionIterator('c', 'a', -1)
        assertEquals(listOf('c', 'b', 'a'), generateSequence { if (down.hasNext()) down.nextChar() else null }.toList())
        // A start above the end with a positive step yields nothing.
        assertFalse(CharProgressionIterator('c', 'a', 1).hasNext())
    }

    @Test
    fun untilAndCoerceIn() {
        assertEquals(listOf(0, 1, 2), (0 until 3).toList())
        // No Int lies below Int.MIN_VALUE, so a range until it must be empty.
        assertTrue((5 until Int.MIN_VALUE).isEmpty())
        assertEquals(3.0, 5.0.coerceIn(0.0, 3.0), 0.0)
        assertEquals(0, (-4).coerceIn(0, 10))
        // A minimum above the maximum is rejected with IllegalArgumentException, and so is a zero
        // step.
        assertThrows(IllegalArgumentException::class.java) { 1.coerceIn(3, 2) }
        assertThrows(IllegalArgumentException::class.java) { (1..4).step(0) }
    }
}
