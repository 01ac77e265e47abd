// Stand-in for MSAL's HTTP response type (Microsoft sign-in is not rebuilt here).
package com.microsoft.identity.common.java.net

class HttpResponse(val statusCode: Int, val body: String?)
