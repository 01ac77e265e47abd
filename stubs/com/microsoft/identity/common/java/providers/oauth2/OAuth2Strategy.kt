// Stand-in for MSAL's OAuth2 strategy (Microsoft sign-in is not rebuilt here): no token endpoint is
// reached, so every token response reads as a failure and no account signs in.
package com.microsoft.identity.common.java.providers.oauth2

import com.microsoft.identity.common.java.exception.ClientException
import com.microsoft.identity.common.java.net.HttpResponse

open class OAuth2Strategy {
    @Throws(ClientException::class)
    open fun getTokenResultFromHttpResponse(response: HttpResponse): TokenResult = TokenResult(false)
}
