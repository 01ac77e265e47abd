// Stand-in for the Microsoft Authentication Library (MSAL sign-in can't run here): there is no
// account, so a silent sign-in fails with "no account" and an interactive one is cancelled.
package com.microsoft.identity.client

import android.content.Context
import android.net.Uri
import com.microsoft.identity.client.exception.MsalClientException
import org.json.JSONObject

class PublicClientApplication private constructor(
    override val configuration: PublicClientApplicationConfiguration
) : ISingleAccountPublicClientApplication {

    override fun acquireTokenSilentAsync(parameters: AcquireTokenSilentParameters) {
        parameters.callback?.onError(MsalClientException("no_current_account", "No account is signed in"))
    }

    override fun signIn(parameters: SignInParameters) {
        parameters.callback?.onCancel()
    }

    override fun getCurrentAccountAsync(callback: ISingleAccountPublicClientApplication.CurrentAccountCallback) {
        callback.onAccountLoaded(null)
    }

    override fun signOut(callback: ISingleAccountPublicClientApplication.SignOutCallback) {
        callback.onSignOut()
    }

    companion object {
        /** Reads the authority from the raw JSON settings and hands the client to the listener. */
        @JvmStatic
        fun createSingleAccountPublicClientApplication(
            context: Context,
            configFileResourceId: Int,
            listener: IPublicClientApplication.ISingleAccountApplicationCreatedListener
        ) {
            val json = context.resources.openRawResource(configFileResourceId).bufferedReader().use { it.readText() }
            val authority = JSONObject(json).optJSONArray("authorities")?.optJSONObject(0)
            val uri = authority?.optString("authority_url")?.takeIf { it.isNotEmpty() }?.let(Uri::parse)
            // Called before this returns, on the caller's thread; MSAL creates the client and
            // answers asynchronously.
            listener.onCreated(PublicClientApplication(PublicClientApplicationConfiguration(Authority(uri))))
        }
    }
}
