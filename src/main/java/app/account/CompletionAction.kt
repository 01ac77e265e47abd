package app.account

import io.reactivex.functions.Action

/**
 * The completion of a background job whose result needs no further step (kind = call site only).
 */
class CompletionAction(private val kind: Int) : Action {
    /**
     * Does nothing, and kind is not read, so every kind completes the same way.
     */
    override fun run() {
    }
}
