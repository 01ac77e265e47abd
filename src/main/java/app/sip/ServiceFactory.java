/*
 * Dagger factory shared by three bindings: switchingProvider picks which object get() builds, and
 * the four generic providers are read as that object's constructor arguments. Index 0 yields an
 * ApplicationObserver, 1 a SessionManager, and any other value a StripeGateway, each newly
 * constructed on every call.
 */
package app.sip;

import android.app.Application;
import android.content.SharedPreferences;

import app.auth.AppInitializer;
import app.auth.SessionManager;
import app.payment.StripeGateway;
import com.zenretro.api.LoginFacebookGoogleApi;
import com.zenretro.api.RingFourApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.profile.ProfileRepository;
import network.ContextBoundService;
import util.RelativeDateUtils;

public final class ServiceFactory implements Factory {
  /**
   * Fixed at construction; it chooses the built type and so decides which type each of the four
   * providers must supply.
   */
  public final int switchingProvider;

  public final Provider firstProvider;

  public final Provider secondProvider;

  public final Provider thirdProvider;

  public final Provider fourthProvider;

  public ServiceFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider,
      Provider fourthProvider, int switchingProvider) {
    this.switchingProvider = switchingProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  @Override
  public final Object get() {
    // Example: with switchingProvider 1, firstProvider must supply SharedPreferences and
    // fourthProvider the Application; wiring the index-0 providers instead throws
    // ClassCastException.
    switch (switchingProvider) {
      case 0: {
        return new ApplicationObserver((AppInitializer) firstProvider.get(), (Application) secondProvider.get(), (ContextBoundService) thirdProvider.get(), (SessionManager) fourthProvider.get());

      }
      case 1: {
        return new SessionManager((SharedPreferences) firstProvider.get(), (LoginFacebookGoogleApi) secondProvider.get(), (RelativeDateUtils) thirdProvider.get(), (Application) fourthProvider.get());

      }
      default: {
        return new StripeGateway((SessionManager) firstProvider.get(), (RingFourApi) secondProvider.get(), (ProfileRepository) thirdProvider.get(), (SharedPreferences) fourthProvider.get());

      }
    }
  }
}
