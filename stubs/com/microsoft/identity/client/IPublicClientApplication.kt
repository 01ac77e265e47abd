// Stand-in for the Microsoft Authentication Library (MSAL sign-in can't run here): there is no
// account, so a silent sign-in fails with "no account" and an interactive one is cancelled.
package com.microsoft.identity.client

import com.microsoft.identity.client.exception.MsalException

interface IPublicClientApplication {
    val configuration: PublicClientApplicationConfiguration

    interface ISingleAccountApplicationCreatedListener {
        fun onCreated(application: ISingleAccountPublicClientApplication)
        fun onError(exception: MsalException)
    }
}

/** The settings read from the app's raw configuration resource. */
class PublicClientApplicationConfiguration(val defaultAuthority: Authority)

class Authority(val authorityUri: android.net.Uri?)
