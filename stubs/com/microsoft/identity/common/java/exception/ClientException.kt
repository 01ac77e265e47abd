// Stand-in for MSAL's client exception (Microsoft sign-in is not rebuilt here).
package com.microsoft.identity.common.java.exception

class ClientException(val errorCode: String, message: String? = null) : Exception(message)
