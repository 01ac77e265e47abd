/*
 * A Kotlin Function0 that stores a callback and an integer selector when built and, on each
 * invoke, passes that callback to one static CredentialProviderFrameworkImpl helper, returning its
 * result.
 */
package androidx.credentials;

import kotlin.jvm.functions.Function0;

/**
 * Dispatches to one of the CredentialProviderFrameworkImpl helpers, chosen by the selector.
 */
public final class b_2 implements Function0<Object> {
    public final int d;
    public final CredentialManagerCallback e;

    public  b_2(
            CredentialManagerCallback callback,
            int selector) {
        d = selector;
        e = callback;
    }
    
    @Override
    public final Object invoke() {
        // Selector 0 picks b, 1 picks c, 2 picks e and 3 picks d; every other value, including
        // negatives, falls through to a.
        switch (d) {
            case 0:
                return CredentialProviderFrameworkImpl.b(e);
            case 1:
                return CredentialProviderFrameworkImpl.c(e);
            case 2:
                return CredentialProviderFrameworkImpl.e(e);
            case 3:
                return CredentialProviderFrameworkImpl.d(e);
            default:
                return CredentialProviderFrameworkImpl.a(e);
        }
    }
}
