/*
 * Holds one Android Application reference, fixed by the constructor.
 */
package app.attest;

import android.app.Application;

public final class ApplicationHolder {
    public final Application application;

    public ApplicationHolder(Application application) {
        this.application = application;
    }
}
