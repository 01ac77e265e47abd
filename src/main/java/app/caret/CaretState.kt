package app.caret

import states.State

class CaretState(
    val state: State,
    val startChar: Char?,
    val isEnabled: Boolean,
    val endChar: Char?
)
