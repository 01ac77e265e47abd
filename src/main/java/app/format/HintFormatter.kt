package app.format

/** Makes a field's hint from its mask text and a suffix. */
object HintFormatter {
    /**
     * Plain concatenation, e.g. "+1" and " 000" give "+1 000".
     */
    fun format(text: String, suffix: String): String = text + suffix
}
