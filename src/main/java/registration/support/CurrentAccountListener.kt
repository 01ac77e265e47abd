/*
 * Reacts to the MSAL single-account lookup. Once the current account is loaded, the silent
 * Microsoft sign-in starts. Lookup errors are logged and reported, and account changes are
 * ignored.
 */
package registration.support

import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import com.zenretro.registration.RegistrationActivity
import crash.CrashReporter
import logging.ErrorLogger

class CurrentAccountListener(
    val view: RegistrationActivity
) : ISingleAccountPublicClientApplication.CurrentAccountCallback {
    /**
     * Runs even when activeAccount is null, because the argument is never read.
     */
    override fun onAccountLoaded(activeAccount: IAccount?) {
        view.startMicrosoftSilentSignIn()
    }

    override fun onAccountChanged(priorAccount: IAccount?, currentAccount: IAccount?) {

    }

    override fun onError(exception: MsalException) {
        ErrorLogger.log(exception)
        CrashReporter.getInstance().report(exception)
    }
}
