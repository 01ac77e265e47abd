/*
 * Dagger factory that builds a new SipManager on each get() call from five injected providers:
 * application, shared preferences, SessionManager, API client and BluetoothController. The
 * providers are read only when get() runs, so their dependencies are resolved lazily.
 */
package app.sip;

import android.app.Application;
import android.content.SharedPreferences;

import app.auth.SessionManager;
import com.zenretro.api.RingFourApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.bluetooth.BluetoothController;

public final class AppDependencyFactory implements Factory {
  public final Provider applicationProvider;

  public final Provider preferencesProvider;

  public final Provider repositoryProvider;

  public final Provider apiProvider;

  public final Provider storeProvider;

  public AppDependencyFactory(Factory applicationProvider,
      Provider preferencesProvider,
      Provider repositoryProvider,
      Provider apiProvider,
      Provider storeProvider) {
    this.applicationProvider = applicationProvider;
    this.preferencesProvider = preferencesProvider;
    this.repositoryProvider = repositoryProvider;
    this.apiProvider = apiProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public final Object get() {
    // The casts must match the provider order given to the constructor; a provider wired to the
    // wrong type fails here with ClassCastException, not at construction.
    return new SipManager((Application) applicationProvider.get(), (SharedPreferences) preferencesProvider.get(), (SessionManager) repositoryProvider.get(), (RingFourApi) apiProvider.get(), (BluetoothController) storeProvider.get());
  }
}
