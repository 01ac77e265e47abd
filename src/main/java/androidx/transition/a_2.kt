package androidx.transition

import com.google.android.gms.tasks.OnFailureListener
import com.zenretro.registration.RegistrationActivity
import logging.ErrorLogger

/**
 * The app's small functions merged under one name; [kind] picks the body. Kind 9: no Play
 * Integrity token could be made for a sign-in (first = provider, second = email address), so the
 * failure is logged and the sign-in goes on without a device token.
 */
class a_2(
    private val target: Any,
    private val first: Any?,
    private val second: Any?,
    private val kind: Int,
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        ErrorLogger.log(exception)
        (target as RegistrationActivity).startSignIn(first as String, "", second as String)
    }
}
