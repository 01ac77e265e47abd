package nf

import kotlin.collections.CharIterator

public class CharProgressionIterator(first: Char, last: Char, public val step: Int) : CharIterator() {
    private val finalElement: Int = last.code
    /**
     * A progression is empty when first lies past last in the step's direction. For example, 'c'
     * to 'a' with step 1 gives none.
     */
    private var hasNext: Boolean = if (step > 0) first.compareTo(last) <= 0 else first.compareTo(last) >= 0
    /**
     * When empty, next sits on finalElement with hasNext false, so the first nextChar throws.
     */
    private var next: Int = if (hasNext) first.code else finalElement

    /**
     * Returns `true` if the iteration has more elements.
     */
    public override fun hasNext(): Boolean = hasNext

    /**
     * Returns the next `Char` element in the iteration.
     */
    public override fun nextChar(): Char {
        val value = next
        // finalElement is returned once and then iteration ends. last must be reachable from first
        // in whole steps.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value.toChar()
    }
}
