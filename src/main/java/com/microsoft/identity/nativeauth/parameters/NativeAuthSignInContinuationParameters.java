/*
 * Mutable holder for the scopes and claims request used when a sign-in continues; both start null,
 * and the setters keep the caller's list and object as given.
 */
package com.microsoft.identity.nativeauth.parameters;

import com.microsoft.identity.client.claims.ClaimsRequest;

import java.util.List;

public final class NativeAuthSignInContinuationParameters {
    private List<String> scopes;
    private ClaimsRequest claimsRequest;

    public final ClaimsRequest getClaimsRequest() {
        return claimsRequest;
    }

    public final List<String> getScopes() {
        return this.scopes;
    }

    public final void setClaimsRequest(ClaimsRequest claimsRequest) {
        this.claimsRequest = claimsRequest;
    }

    public final void setScopes(List<String> scopes) {
        this.scopes = scopes;
    }
}
