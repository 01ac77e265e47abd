// Stand-in for MSAL's token response handler interface (Microsoft sign-in is not rebuilt here).
package com.microsoft.identity.common.java.providers.oauth2

import com.microsoft.identity.common.java.exception.ClientException
import com.microsoft.identity.common.java.net.HttpResponse

interface ITokenResponseHandler {
    @Throws(ClientException::class)
    fun handleTokenResponse(httpResponse: HttpResponse): TokenResult
}
