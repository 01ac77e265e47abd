/*
 * Static adapters for the credentials platform classes: they build clear, create and get
 * exceptions from a type and message, wrap a Slice in a RemoteEntry, and fill a
 * BeginCreateCredentialResponse builder. Nothing is stored between calls.
 */
package androidx.credentials;

import android.app.slice.Slice;
import android.credentials.ClearCredentialStateException;
import android.credentials.CreateCredentialException;
import android.credentials.GetCredentialException;
import android.service.credentials.BeginCreateCredentialResponse;
import android.service.credentials.CreateEntry;
import android.service.credentials.RemoteEntry;

public abstract class c_2 {
    public static void A() {
    }

    public static void C() {
    }

    public static void r() {
    }

    public static void x() {
    }

    /**
     * The three exception factories pass the error type and message straight through; the type
     * goes first, the message second.
     */
    public static ClearCredentialStateException b(
            String errorType,
            String errorMessage) {
        return new ClearCredentialStateException(errorType, errorMessage);
    }

    public static CreateCredentialException d(
            String errorType,
            String errorMessage) {
        return new CreateCredentialException(errorType, errorMessage);
    }

    public static GetCredentialException g(
            String errorType,
            String errorMessage) {
        return new GetCredentialException(errorType, errorMessage);
    }

    /**
     * The Slice supplies the entry's content; the result is what t below installs on a response
     * builder.
     */
    public static RemoteEntry n(Slice slice) {
        return new RemoteEntry(slice);
    }

    public static void s(
            BeginCreateCredentialResponse.Builder builder, CreateEntry createEntry) {
        builder.addCreateEntry(createEntry);
    }

    /**
     * Unlike s, which appends to the list of create entries, this sets the single remote entry, so
     * a second call replaces the first.
     */
    public static void t(
            BeginCreateCredentialResponse.Builder builder, RemoteEntry remoteEntry) {
        builder.setRemoteCreateEntry(remoteEntry);
    }
}
