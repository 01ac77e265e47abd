package app.sipcall

import io.reactivex.functions.Action

/** The recorded call is stored as a voice message; the recording's timer was already reset. */
class CallResultCallback(private val tono: Boolean, private val viewModel: CallViewModel) : Action {
    override fun run() {}
}
