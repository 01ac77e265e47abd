/*
 * Holds a caret gravity with an enabled flag and optional start and end characters.
 */
package app.caret

import base.CaretGravity as State

class CaretState(
    val state: State,
    val startChar: Char?,
    val isEnabled: Boolean,
    val endChar: Char?
)
