/*
 * Builds exponent and logarithm tables for a binary Galois field from a primitive polynomial, so
 * multiply becomes an addition of logarithms followed by a table lookup. Six preset fields cover
 * sizes 16 through 4096.
 */
package galois;

public final class GaloisField {
    public static final GaloisField FIELD_16 = new GaloisField(19, 16, 1);
    public static final GaloisField FIELD_64 = new GaloisField(67, 64, 1);
    public static final GaloisField FIELD_256 = new GaloisField(285, 256, 0);
    public static final GaloisField FIELD_256_QR = new GaloisField(301, 256, 1);
    public static final GaloisField FIELD_1024 = new GaloisField(1033, 1024, 1);
    public static final GaloisField FIELD_4096 = new GaloisField(4201, 4096, 1);
    public final int generatorBase;
    public final int[] expTable;
    public final int[] logTable;
    public final GaloisPolynomial zero;
    public final int size;
    public final int primitivePoly;

    public GaloisField(int primitivePoly, int size, int generatorBase) {
        this.primitivePoly = primitivePoly;
        this.size = size;
        this.generatorBase = generatorBase;

        this.expTable = new int[size];
        this.logTable = new int[size];
        int expVal = 1;
        for (int i = 0; i < size; i++) {
            this.expTable[i] = expVal;

            // Doubling multiplies by x; once the value reaches size, XOR with primitivePoly brings
            // it back into range. For FIELD_16 (19, 16): 1, 2, 4, 8, then 16 ^ 19 = 3, then 6, 12,
            // then 24 ^ 19 = 11.
            expVal <<= 1;
            if (expVal >= size) {
                expVal = (expVal ^ primitivePoly) & size - 1;
            }
        }
        // logTable[0] stays 0, but multiply returns early for zero operands and never reads it.
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }

        this.zero = new GaloisPolynomial(this, new int[]{0});
    }

    public final int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Example in FIELD_16: 2 * 8 has logs 1 + 3 = 4, and expTable[4] = 3; the modulo wraps
        // sums of size - 1 or more.
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    @Override
    public final String toString() {
        return "GF(0x" + Integer.toHexString(primitivePoly) + ',' + size + ')';
    }
}
