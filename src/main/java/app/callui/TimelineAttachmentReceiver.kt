package app.callui

import android.view.View

/** The incoming-call screen's buttons; [kind] 0 answers, 1 declines (each told once to the view model). */
class TimelineAttachmentReceiver(private val fragment: IncomingCallFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = fragment.viewModelIncomingCall
        when (kind) {
            // Any kind other than 0 declines; setting the value emits Unit to the view model.
            0 -> viewModel.answerSubject.value = Unit
            else -> viewModel.declineSubject.value = Unit
        }
    }
}
