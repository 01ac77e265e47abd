/*
 * Acts as a Kotlin Function0 that passes an Executor, a CredentialManagerCallback and a
 * GetCredentialResponse to one of two helpers and returns whatever that helper returns. type 0
 * selects the ResponseUtils helper, and any other value selects the restore-credential
 * controller's helper. It uses the same type rule as CallbackRunnable, but it also carries an
 * executor and returns a value instead of nothing.
 */
package app.credential;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.playservices.controllers.ResponseUtils;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;

import kotlin.jvm.functions.Function0;

import java.util.concurrent.Executor;

public final class CallbackSupplier implements Function0<Object> {
    public final int type;
    public final Executor executor;
    public final CredentialManagerCallback callback;
    public final GetCredentialResponse response;

    public CallbackSupplier(Executor executor, CredentialManagerCallback credentialManagerCallback, GetCredentialResponse getCredentialResponse, int i) {
        this.type = i;
        this.executor = executor;
        this.callback = credentialManagerCallback;
        this.response = getCredentialResponse;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The fields are final and are read only here, so invoking the object more than once
        // repeats the same helper call with the same arguments.
        switch (this.type) {
            case 0:
                return ((ResponseUtils.Companion) null).$r8$lambda$YP4ZQ9JLCp3HyecrcwWw0iX1oz8(this.executor, this.callback, this.response);
            default:
                Executor executor = this.executor;
                return CredentialProviderGetRestoreCredentialController.$r8$lambda$Z3gW9g50p9XEOKgE52qomU0ozMw(executor, this.callback, this.response);
        }
    }
}
