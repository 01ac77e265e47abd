package formatting

/** Normalises a typed or pasted sign-in code before it is sent: the blanks in it are dropped. */
object CodeFormatter {
    @JvmStatic
    fun format(code: String): String = code.filterNot { it.isWhitespace() }
}
