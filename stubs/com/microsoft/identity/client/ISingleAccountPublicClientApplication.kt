// Stand-in for the Microsoft Authentication Library (MSAL sign-in can't run here): there is no
// account, so a silent sign-in fails with "no account" and an interactive one is cancelled.
package com.microsoft.identity.client

import com.microsoft.identity.client.exception.MsalException

interface ISingleAccountPublicClientApplication : IPublicClientApplication {
    fun acquireTokenSilentAsync(parameters: AcquireTokenSilentParameters)
    fun signIn(parameters: SignInParameters)
    fun getCurrentAccountAsync(callback: CurrentAccountCallback)
    fun signOut(callback: SignOutCallback)

    interface CurrentAccountCallback {
        fun onAccountLoaded(activeAccount: IAccount?)
        fun onAccountChanged(priorAccount: IAccount?, currentAccount: IAccount?)
        fun onError(exception: MsalException)
    }

    interface SignOutCallback {
        fun onSignOut()
        fun onError(exception: MsalException)
    }
}
