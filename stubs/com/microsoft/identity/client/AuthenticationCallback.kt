// Stand-in for the Microsoft Authentication Library (MSAL sign-in can't run here): there is no
// account, so a silent sign-in fails with "no account" and an interactive one is cancelled.
package com.microsoft.identity.client

import com.microsoft.identity.client.exception.MsalException

interface AuthenticationCallback {
    fun onSuccess(authenticationResult: IAuthenticationResult)
    fun onError(exception: MsalException)
    fun onCancel()
}
