/*
 * Holds an intent, a host object and a type code, and when zaa() runs, starts the intent for a
 * result with request code 2 on that host. It does nothing when the intent is null.
 */
package app.parcel;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.internal.LifecycleFragment;
import com.google.android.gms.common.internal.zag;

public final class ActivityStarter extends zag {
    public final int type;
    public final Intent intent;
    public final Object host;

    public ActivityStarter(Intent intent, Object host, int type) {
        super();
        this.type = type;
        this.intent = intent;
        this.host = host;
    }

    @Override
    public final void zaa() {
        // Type 0 means host is a GoogleApiActivity; any other type means host is a LifecycleFragment.
        // A wrong pairing throws ClassCastException.
        switch (this.type) {
            case 0:
                Intent intent = this.intent;
                // A null intent returns before the cast, so host is never checked against type on
                // this path.
                if (intent != null) {
                    Object obj = this.host;
                    ((GoogleApiActivity) obj).startActivityForResult(intent, 2);
                    return;
                }
                return;
            default:
                Intent intent2 = this.intent;
                if (intent2 != null) {
                    Object obj2 = this.host;
                    ((LifecycleFragment) obj2).startActivityForResult(intent2, 2);
                    return;
                }
                return;
        }
    }
}
