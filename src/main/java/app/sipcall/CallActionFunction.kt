/*
 * Runs one of four callbacks on a CallViewModel, chosen by kind. Kind 0 posts a country string.
 * Kind 1 returns the SIP manager's call id. Kind 2 accepts an incoming call. Any other kind copies
 * an identity's label and country into the view model.
 */
package app.sipcall

import com.zenretro.api.data.Identity

/** Callbacks of [CallViewModel]; [kind] selects which one runs. */
class CallActionFunction(
    private val viewModel: CallViewModel,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                viewModel.countryLiveData.postValue(it as String?)
                return Unit
            }
            1 -> {
                // The argument must be a Long or the cast throws; its value is not used, and the
                // result comes from the SIP manager instead.
                it as Long
                return viewModel.sipManager.callId
            }
            2 -> {
                val state = it as Int?
                if (state != -1) {
                    if (!viewModel.callAccepted) {
                        viewModel.sipManager.acceptIncomingCall()
                        viewModel.callAccepted = true
                    }
                }
                return Unit
            }
            else -> {
                val identity = it as Identity
                // A missing label or country is stored as an empty string, and the label is both
                // kept and posted.
                val label = identity.label ?: ""
                viewModel.label = label
                viewModel.labelLiveData.postValue(label)
                viewModel.country = identity.country ?: ""
                return Unit
            }
        }
    }

}
