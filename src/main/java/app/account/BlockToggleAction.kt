package app.account

import io.reactivex.functions.Action

/** Once the server has blocked (enabled) or unblocked the number, the chat list's set follows. */
class BlockToggleAction(
    private val enabled: Boolean,
    private val viewModel: ChatViewModel,
    private val number: String
) : Action {
    /**
     * enabled is fixed at construction, so each toggle needs a new action carrying the new state.
     */
    override fun run() {
        if (enabled) viewModel.selectedNumbers.add(number) else viewModel.selectedNumbers.remove(number)
    }
}
