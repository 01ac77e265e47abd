// Stand-in for the Microsoft Authentication Library (MSAL sign-in can't run here): there is no
// account, so a silent sign-in fails with "no account" and an interactive one is cancelled.
package com.microsoft.identity.client

import android.app.Activity

class SignInParameters private constructor(
    val activity: Activity?, val scopes: List<String>, val callback: AuthenticationCallback?
) {
    class Builder {
        private var activity: Activity? = null
        private var scopes: List<String> = emptyList()
        private var callback: AuthenticationCallback? = null
        fun withActivity(activity: Activity) = apply { this.activity = activity }
        fun withScopes(scopes: List<String>) = apply { this.scopes = scopes }
        fun withCallback(callback: AuthenticationCallback) = apply { this.callback = callback }
        fun build() = SignInParameters(activity, scopes, callback)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
