/*
 * Wraps one resource as an AutoCloseable so a try-with-resources block can release it. close picks
 * a static cleanup by id: id 0 passes a SavedStateHandle to SessionSavedStateHandler.b, and any
 * other id passes a DiagnosticContext to DiagnosticContextExtensionsKt.a.
 */
package app.common;

import androidx.lifecycle.SavedStateHandle;

import com.microsoft.identity.common.java.logging.DiagnosticContext;
import com.microsoft.identity.common.java.logging.DiagnosticContextExtensionsKt;
import com.stripe.android.analytics.SessionSavedStateHandler;

public final class ResourceCloser implements AutoCloseable {
    public final int id;
    public final Object resource;
    
    public ResourceCloser(final Object resource, final int id) {
        this.id = id;
        this.resource = resource;
    }

    @Override
    public final void close() {
        switch (this.id) {
            case 0:
                final SavedStateHandle savedStateHandle = (SavedStateHandle) this.resource;
                SessionSavedStateHandler.b(savedStateHandle);
                return;
            default:
                // The cast throws ClassCastException if a nonzero id is paired with anything else.
                final DiagnosticContext diagnosticContext = (DiagnosticContext) this.resource;
                DiagnosticContextExtensionsKt.a(diagnosticContext);
                return;
        }
    }
}
