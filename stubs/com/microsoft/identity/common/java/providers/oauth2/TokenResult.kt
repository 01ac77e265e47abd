// Stand-in for MSAL's token result (Microsoft sign-in is not rebuilt here): a result without a token.
package com.microsoft.identity.common.java.providers.oauth2

class TokenResult(val success: Boolean)
