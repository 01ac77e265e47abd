/*
 * Compares the field's multiply with a bit-by-bit reference for every pair of elements in three
 * field sizes. It also checks that another field's exp and log tables undo each other.
 */
package galois

import org.junit.Assert.assertEquals
import org.junit.Test

class GaloisFieldTest {
    /** Carry-less multiplication reduced by the field's polynomial, bit by bit. */
    private fun reference(field: GaloisField, a: Int, b: Int): Int {
        var x = a
        var y = b
        var product = 0
        while (y != 0) {
            if (y and 1 != 0) product = product xor x
            y = y shr 1
            x = x shl 1
            // Once the shifted value reaches the field size, it has grown one degree too high, and
            // xor with the primitive polynomial brings it back below size.
            if (x >= field.size) x = x xor field.primitivePoly
        }
        return product
    }

    @Test
    fun multiplyMatchesPolynomialArithmetic() {
        for (field in listOf(GaloisField.FIELD_16, GaloisField.FIELD_64, GaloisField.FIELD_256)) {
            for (a in 0 until field.size) for (b in 0 until field.size) {
                assertEquals("$field $a*$b", reference(field, a, b), field.multiply(a, b))
            }
        }
    }

    @Test
    fun tablesAreInverse() {
        val field = GaloisField.FIELD_256_QR
        // The loop stops at size minus one because the exp table's powers cover only the nonzero
        // elements.
        for (i in 0 until field.size - 1) assertEquals(i, field.logTable[field.expTable[i]])
        assertEquals("GF(0x12d,256)", field.toString())
        assertEquals(listOf(0), field.zero.coefficients.toList())
    }
}
