package nf

/**
 * The chars from [first] to [last] in steps of one; the base of [CharRange], iterated by
 * [CharProgressionIterator].
 */
public open class CharProgression(public val first: Char, public val last: Char) : Iterable<Char> {
    /**
     * The step is fixed at one.
     */
    override fun iterator(): CharIterator = CharProgressionIterator(first, last, 1)

    /**
     * Empty when first comes after last, e.g. 'b' to 'a'.
     */
    public open fun isEmpty(): Boolean = first > last
}
