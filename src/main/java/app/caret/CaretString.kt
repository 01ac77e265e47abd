/*
 * Pairs a text string with a caret index and the gravity applied at it.
 */
package app.caret

data class CaretString(
    val string: String,
    val caretPosition: Int,
    val caretGravity: CaretGravity
)
