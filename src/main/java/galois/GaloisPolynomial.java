package galois;

/**
 * A polynomial over a GaloisField, its coefficients from the highest degree down; the field holds
 * its zero polynomial.
 */
public final class GaloisPolynomial {
    public final GaloisField field;
    public final int[] coefficients;

    public GaloisPolynomial(GaloisField field, int[] coefficients) {
        this.field = field;
        // The array is kept, not copied, so later changes by the caller show in the polynomial.
        this.coefficients = coefficients;
    }
}
