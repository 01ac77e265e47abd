/*
 * Completes sign-out from a single-account identity client. The activity's logout runs on success
 * and on error alike, and an error is logged first.
 */
package app.ui.callbacks

import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import com.zenretro.ui.mainscreen.BaseScreenActivity
import logging.ErrorLogger

class SignOutHandler(
    val activity: BaseScreenActivity,
) : ISingleAccountPublicClientApplication.SignOutCallback {
    /**
     * A failed remote sign-out still ends the local session.
     */
    override fun onError(exception: MsalException): Unit {
        ErrorLogger.logger.log(exception)
        val rating = BaseScreenActivity.MAX_RATING_STARS
        this.activity.logout()
    }
    override fun onSignOut(): Unit {
        val rating = BaseScreenActivity.MAX_RATING_STARS
        this.activity.logout()
    }
}
