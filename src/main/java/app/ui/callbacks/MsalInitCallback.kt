package app.ui.callbacks

import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import com.zenretro.ui.mainscreen.BaseScreenActivity
import logging.ErrorLogger

/** Keeps the Microsoft sign-in client on the main screen, which signs it out on logout. */
class MsalInitCallback(val activity: BaseScreenActivity) : IPublicClientApplication.ISingleAccountApplicationCreatedListener {
    override fun onCreated(application: ISingleAccountPublicClientApplication) {
        // When creation fails, msalClient is never set; onError only logs.
        activity.msalClient = application
    }

    override fun onError(exception: MsalException) {
        ErrorLogger.log(exception)
    }
}
