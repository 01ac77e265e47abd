/*
 * Static adapters over the android.credentials request API: they create a clear-state request and
 * builders for credential options, create requests and get requests, then set options, the origin
 * or the app-info flag on those builders. The builders returned here are the ones the setter
 * methods take, and calling build is left to the caller.
 */
package androidx.credentials;

import android.os.Bundle;

public abstract class a_2 {
    public static android.credentials.ClearCredentialStateRequest b(
            Bundle callingAppInfo) {
        return new android.credentials.ClearCredentialStateRequest(callingAppInfo);
    }

    /**
     * Parameters arrive as data, type, query data, but the Builder constructor wants the type
     * first, so the call reorders them; mixing these up would pass a Bundle where the type String
     * belongs.
     */
    public static android.credentials.CredentialOption.Builder j(
            Bundle requestData, String type, Bundle candidateQueryData) {
        return new android.credentials.CredentialOption.Builder(type, requestData, candidateQueryData);
    }

    /**
     * Same reordering as above: the type goes first to the platform Builder.
     */
    public static android.credentials.CreateCredentialRequest.Builder f(
            Bundle data, String type, Bundle candidateQueryData) {
        return new android.credentials.CreateCredentialRequest.Builder(type, data, candidateQueryData);
    }

    public static android.credentials.GetCredentialRequest.Builder l(
            Bundle callingAppInfo) {
        return new android.credentials.GetCredentialRequest.Builder(callingAppInfo);
    }

    public static void B() {
    }

    public static void C() {
    }

    public static void D() {
    }

    public static void r() {
    }

    /**
     * Each call appends one more option to the get request rather than replacing earlier ones.
     */
    public static void x(
            android.credentials.GetCredentialRequest.Builder builder,
            android.credentials.CredentialOption credentialOption) {
        builder.addCredentialOption(credentialOption);
    }

    public static void s(
            android.credentials.CreateCredentialRequest.Builder builder, String origin) {
        builder.setOrigin(origin);
    }

    public static void y(android.credentials.GetCredentialRequest.Builder builder, String origin) {
        builder.setOrigin(origin);
    }

    /**
     * Returns the same builder so the call can be chained; the flag is always forced to true here.
     */
    public static android.credentials.CreateCredentialRequest.Builder d(
            android.credentials.CreateCredentialRequest.Builder builder) {
        return builder.setAlwaysSendAppInfoToProvider(true);
    }
}
