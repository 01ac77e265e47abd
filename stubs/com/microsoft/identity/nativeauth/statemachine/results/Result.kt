// Stand-in for MSAL native auth's result base (Microsoft sign-in is not rebuilt here): a result is
// neither a success, an error nor complete unless its own class says so.
package com.microsoft.identity.nativeauth.statemachine.results

interface Result {
    fun isSuccess(): Boolean = false

    fun isError(): Boolean = false

    fun isComplete(): Boolean = false
}
