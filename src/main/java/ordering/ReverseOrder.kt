/*
 * Swaps the operands of compareTo; reversed hands back the NaturalOrder singleton.
 */
package ordering

object ReverseOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any>> {
        return NaturalOrder
    }
}
