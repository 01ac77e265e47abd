/*
 * Checks three encoders of BinaryTextCodec by writing into a StringBuilder and reading the result
 * back with the test's own decoders. Bytes become base-900 groups after a marker value, digits
 * become base-900 chunks of up to 44, and text becomes packed pairs of values.
 */
package codec

import java.math.BigInteger
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class BinaryTextCodecTest {
    /** Reads back what encodeBytes wrote after its mode marker: five base-900 values per six bytes, then single bytes. */
    private fun decodeBytes(encoded: String, length: Int): ByteArray {
        val out = java.io.ByteArrayOutputStream()
        var i = 1
        // For 15 bytes, two groups are read (with 15 and then 9 bytes left). The loop stops with 3
        // left, and those come out as single values, so the string holds 1+5+5+3 = 14 chars.
        while (length - out.size() >= 6) {
            var value = 0L
            // 900^5 is about 5.9e14, which is above 2^48, so five values cover six bytes and still
            // fit in a Long.
            repeat(5) { value = value * 900 + encoded[i++].code }
            for (shift in 40 downTo 0 step 8) out.write((value shr shift).toInt() and 0xFF)
        }
        while (i < encoded.length) out.write(encoded[i++].code)
        return out.toByteArray()
    }

    @Test
    fun bytesRoundTrip() {
        val payload = ByteArray(15) { (it * 37 - 100).toByte() }
        val sb = StringBuilder()
        BinaryTextCodec.encodeBytes(payload.size, 1, sb, payload)
        assertEquals(901, sb[0].code)
        assertArrayEquals(payload, decodeBytes(sb.toString(), payload.size))

        // With a length of 12, a multiple of six, the marker is 924 rather than 901.
        val six = StringBuilder().also { BinaryTextCodec.encodeBytes(12, 1, it, payload) }
        assertEquals(924, six[0].code)
        assertArrayEquals(payload.copyOf(12), decodeBytes(six.toString(), 12))
        assertEquals(913, StringBuilder().also { BinaryTextCodec.encodeBytes(1, 0, it, payload) }[0].code)
    }

    @Test
    fun digitsRoundTripInChunksOf44() {
        val digits = "0123456789".repeat(6)
        val sb = StringBuilder()
        BinaryTextCodec.encodeDigits(sb, 3, 50, digits)
        // Each chunk is "1" + its digits in base 900; the leading 1 keeps the leading zeros.
        var rest = sb.toString()
        val chunks = mutableListOf<String>()
        for (len in listOf(44, 6)) {
            var width = 0
            var v = BigInteger("1" + "9".repeat(len))
            // The width is the number of base-900 digits of the largest chunk value. Six digits
            // give 1999999, then 2222, then 2, so 3 chars; 44 digits give 15 chars.
            while (v.signum() > 0) { v /= BigInteger.valueOf(900); width++ }
            chunks += rest.take(width).fold(BigInteger.ZERO) { v, c -> v * BigInteger.valueOf(900) + BigInteger.valueOf(c.code.toLong()) }.toString().drop(1)
            rest = rest.drop(width)
        }
        assertEquals("", rest)
        assertEquals(digits.substring(3, 53), chunks.joinToString(""))
    }

    @Test
    fun textPacksPairsAndSwitchesCase() {
        val sink = StringBuilder()
        assertEquals(1, BinaryTextCodec.encodeText("AB c", 0, 4, sink, 0))
        // A=0, B=1, space=26, latch to lower=27, c=2 and a pad of 29: pairs are packed as a*30+b.
        assertEquals(listOf(0 * 30 + 1, 26 * 30 + 27, 2 * 30 + 29), sink.map { it.code })
    }
}
