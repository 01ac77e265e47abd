// Stand-in for the Microsoft Authentication Library (MSAL sign-in can't run here): there is no
// account, so a silent sign-in fails with "no account" and an interactive one is cancelled.
package com.microsoft.identity.client.exception

open class MsalException(val errorCode: String, message: String? = null) : Exception(message)

class MsalClientException(errorCode: String, message: String? = null) : MsalException(errorCode, message)
