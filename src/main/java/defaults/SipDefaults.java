package defaults;

import android.os.Handler;
import android.os.Looper;

import dagger.internal.Factory;

/**
 * Gives the call pieces a handler on the main thread.
 */
public final class SipDefaults implements Factory {

    public static final class InstanceHolder {
        public static final SipDefaults INSTANCE = new SipDefaults();
    }

    @Override
    public Object get() {
        // A new Handler on every call, each on the main looper, so posted work runs on the UI
        // thread.
        return new Handler(Looper.getMainLooper());
    }
}
