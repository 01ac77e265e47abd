package androidx.transition

import com.google.android.gms.tasks.OnFailureListener
import com.zenretro.registration.RegistrationActivity
import logging.ErrorLogger
import state.ErrorMessage

/**
 * The app's small functions merged under one name; [kind] picks the body. Kind 9: the Play
 * Integrity token for a registration request could not be made, so the request is not retried
 * and the screen shows the error.
 */
class a_2(
    private val target: Any,
    private val first: Any?,
    private val second: Any?,
    private val kind: Int,
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        val activity = target as RegistrationActivity
        ErrorLogger.log(exception)
        activity.viewModel.stepLiveData.value = ErrorMessage(exception.message)
    }
}
