package util

/**
 * Only the ASCII digits 0 to 9 pass. Signs, spaces, decimal points and other scripts' digits fail.
 */
object NumberUtils {
    /** True when the text is one or more digits and nothing else. */
    @JvmStatic
    fun isNumeric(text: String): Boolean = text.isNotEmpty() && text.all { it in '0'..'9' }
}
