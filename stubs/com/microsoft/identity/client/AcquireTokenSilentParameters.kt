// Stand-in for the Microsoft Authentication Library (MSAL sign-in can't run here): there is no
// account, so a silent sign-in fails with "no account" and an interactive one is cancelled.
package com.microsoft.identity.client

class AcquireTokenSilentParameters private constructor(
    val scopes: List<String>, val authority: String?, val callback: AuthenticationCallback?
) {
    class Builder {
        private var scopes: List<String> = emptyList()
        private var authority: String? = null
        private var callback: AuthenticationCallback? = null
        fun withScopes(scopes: List<String>) = apply { this.scopes = scopes }
        fun fromAuthority(authority: String?) = apply { this.authority = authority }
        fun withCallback(callback: AuthenticationCallback) = apply { this.callback = callback }
        fun build() = AcquireTokenSilentParameters(scopes, authority, callback)
    }
}
