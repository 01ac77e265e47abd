package app.parcel;

import android.content.Intent;

import app.cursor.LifecycleHost;

import com.google.android.gms.common.api.GoogleApiActivity;

public final class ActivityStarter extends IntentRedirect {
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
    public final void launch() {
        // Type 0 means host is a GoogleApiActivity; any other type means host is a LifecycleHost.
        // A wrong pairing throws ClassCastException.
        switch (this.type) {
            case 0:
                Intent intent = this.intent;
                // A null intent is a no-op, and nothing starts.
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
                    ((LifecycleHost) obj2).startActivityForResult(intent2, 2);
                    return;
                }
                return;
        }
    }
}
