package enterprise;

import android.app.Application;
import android.os.Handler;

import app.api.ApiSession;
import app.auth.SessionManager;
import app.bluetooth.BluetoothController;
import com.zenretro.api.RingFourApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * The id picks what is built: 0 the company contact resolver and 1 the API session, both from the
 * API and session providers; 2 the Bluetooth controller, from the application and a main-thread
 * handler.
 */
public final class ModelFactory implements Factory {
    public final int id;
    public final Provider first;
    public final Provider second;

    public ModelFactory(Provider first, Provider second, int id) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object get() {
        // Every id other than 0 and 1 builds the Bluetooth controller. The providers must then
        // give the application and a handler, or the casts throw ClassCastException.
        switch (id) {
            case 0:
                return new CompanyContactResolver((RingFourApi) first.get(), (SessionManager) second.get());
            case 1:
                return new ApiSession((RingFourApi) first.get(), (SessionManager) second.get());
            default:
                return new BluetoothController((Application) first.get(), (Handler) second.get());
        }
    }
}
