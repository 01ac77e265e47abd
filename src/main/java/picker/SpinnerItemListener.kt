package picker

/** Told the position and the item that a spinner's user picked. */
fun interface SpinnerItemListener {
    /**
     * p1 is the adapter's item at position and may be null.
     */
    fun onItemSelected(position: Int, p1: Any?)
}
