/*
 * Runs as a Runnable that hands a stored GetCredentialResponse to a CredentialManagerCallback
 * through one of two helpers, picked by type. type 0 goes through the ResponseUtils helper, and
 * every other value goes through the CredentialProviderGetRestoreCredentialController helper. All
 * state is the three final fields set in the constructor, so the object can be built now and
 * passed to an executor to run later.
 */
package app.credential;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.playservices.controllers.ResponseUtils;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;

public final class CallbackRunnable implements Runnable {
    public final int type;
    public final CredentialManagerCallback callback;
    public final GetCredentialResponse response;

    public CallbackRunnable(CredentialManagerCallback credentialManagerCallback, GetCredentialResponse getCredentialResponse, int i) {
        this.type = i;
        this.callback = credentialManagerCallback;
        this.response = getCredentialResponse;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only 0 has its own case, so any other type, such as 1 or 7, takes the default branch.
        switch (this.type) {
            case 0:
                ((ResponseUtils.Companion) null).$r8$lambda$1W9AKfFmVOqptUyD__1gpYOiEGI(this.callback, this.response);
                break;
            default:
                CredentialProviderGetRestoreCredentialController.$r8$lambda$AM0_r91zNK9J3atNxuPjVWW8vJ8(this.callback, this.response);
                break;
        }
    }
}
