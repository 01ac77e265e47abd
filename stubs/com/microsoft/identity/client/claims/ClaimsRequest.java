// Stand-in for MSAL's ClaimsRequest (Microsoft sign-in is not rebuilt here): the extra claims a
// token request may carry; the native-auth parameter classes only hold it.
package com.microsoft.identity.client.claims;

public class ClaimsRequest {
}
