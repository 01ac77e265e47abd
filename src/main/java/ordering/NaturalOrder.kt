/*
 * Compares using each element's own compareTo; reversed hands back the ReverseOrder singleton.
 */
package ordering

object NaturalOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)
    override fun reversed(): Comparator<Comparable<Any>> {
        return ReverseOrder
    }
}
