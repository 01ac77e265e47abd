package app.credentials.googleid

import androidx.credentials.GetCustomCredentialOption

/**
 * Credential option that requests a Google ID token credential.
 *
 * @property serverClientId OAuth 2.0 web client ID; must not be empty
 * @property nonce optional nonce passed on in the request data
 * @property filterByAuthorizedAccounts passed on in the request data
 * @property autoSelectEnabled `true` to allow automatic credential selection, `false` otherwise
 */
class GoogleIdOption(
    val serverClientId:String,
    val nonce:String?,
    val filterByAuthorizedAccounts:Boolean,
    val autoSelectEnabled:Boolean
):GetCustomCredentialOption(
    type = "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL",
    requestData = GoogleIdRequestData
        .createRequestData(serverClientId, nonce, filterByAuthorizedAccounts, autoSelectEnabled),
    candidateQueryData = GoogleIdRequestData.createRequestData(
        serverClientId, nonce, filterByAuthorizedAccounts, autoSelectEnabled
    ),
    isSystemProviderRequired = true,
    isAutoSelectAllowed = autoSelectEnabled,
    typePriorityHint = 500,
) {
    /**
     * Runs after the superclass constructor, so the request data is already built from
     * serverClientId before an empty value is rejected with IllegalArgumentException.
     */
    init{
        require(serverClientId.isNotEmpty()) { "serverClientId should not be empty" }
    }
}
