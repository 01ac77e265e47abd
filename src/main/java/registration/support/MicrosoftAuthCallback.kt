package registration.support

import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.exception.MsalClientException
import com.microsoft.identity.client.exception.MsalException
import com.zenretro.registration.RegistrationActivity
import logging.ErrorLogger
import state.ErrorMessage

class MicrosoftAuthCallback(val view: RegistrationActivity) : AuthenticationCallback {
    override fun onSuccess(authenticationResult: IAuthenticationResult) {
        /* Successfully got a token, log in with it */
        view.displayName = authenticationResult.accessToken
        view.viewModel.saveProvider("microsoft")
        // The provider name is saved first so that the later login analytics event reports it.
        view.viewModel.loginWithProvider(
            view.displayName,
            view.locale,
            view.deviceIdHash,
            view.telephonyManager.simOperator,
            "microsoft"
        )
    }

    override fun onError(exception: MsalException) {
        ErrorLogger.log(exception)
        /* Failed to acquire token */
        view.viewModel.stepLiveData.postValue(ErrorMessage(exception.message))
        if (exception is MsalClientException) {
            // These calls have no effect; the message is shown through the step above.
            exception.message
            exception.toString()
        }
    }

    override fun onCancel() {
        /* User canceled the authentication */
    }
}
