package app.random

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class RandomSourceTest {
    @Test
    fun rangesStayInBounds() {
        val source = RandomSource.DEFAULT
        repeat(1000) {
            assertTrue(source.nextIntInRange(-3, 5) in -3 until 5)
            assertTrue(source.nextIntInRange(0, 8) in 0 until 8)
            assertTrue(source.nextIntInRange(Int.MIN_VALUE, Int.MAX_VALUE) < Int.MAX_VALUE)
            assertTrue(RandomSource.IMPLEMENTATION.nextLongNonNegative() >= 0)
        }
        assertThrows(IllegalArgumentException::class.java) { source.nextIntInRange(4, 4) }
    }

    @Test
    fun defaultDeserializesToTheSharedInstance() {
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(RandomSource.DEFAULT) }.toByteArray()
        assertSame(RandomSource.DEFAULT, ObjectInputStream(ByteArrayInputStream(bytes)).readObject())
    }
}
