/*
 * Mutable holder for the scopes, optional claims request and force-refresh flag of an access-token
 * request; each setter stores the given reference without checks or copying, and each getter
 * returns that same object.
 */
package com.microsoft.identity.nativeauth.parameters;

import com.microsoft.identity.client.claims.ClaimsRequest;

import java.util.List;

public final class NativeAuthGetAccessTokenParameters {
    private List<String> scopes;
    private ClaimsRequest claimsRequest;
    /**
     * A primitive, so it reads false until setForceRefresh(true) is called.
     */
    private boolean forceRefresh;

    public final ClaimsRequest getClaimsRequest() {
        return claimsRequest;
    }

    public final boolean getForceRefresh() {
        return forceRefresh;
    }

    public final List<String> getScopes() {
        return this.scopes;
    }

    public final void setClaimsRequest(ClaimsRequest claimsRequest) {
        this.claimsRequest = claimsRequest;
    }

    public final void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public final void setScopes(List<String> scopes) {
        this.scopes = scopes;
    }
}
