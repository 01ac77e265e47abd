/*
 * Dagger factory that builds a new ContactsRepository on each get call. It pulls the query helper,
 * session manager, API client, application, enterprise manager and contact resolver from its six
 * providers and casts each to the type the constructor expects.
 */
package app.contacts3;

import android.app.Application;

import com.zenretro.api.RingFourApi;

import app.auth.SessionManager;
import enterprise.CompanyContactResolver;
import enterprise.EnterpriseManager;
import app.di.ContactsQueryFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DependencyFactory implements Factory {
  /**
   * The field names do not match what get reads from them: storeProvider yields the
   * EnterpriseManager and keyProvider yields the CompanyContactResolver.
   */
  public final Provider helperProvider;
  public final Provider prefsProvider;
  public final Provider apiProvider;
  public final Provider contextProvider;
  public final Provider storeProvider;
  public final Provider keyProvider;

  public DependencyFactory(ContactsQueryFactory helperProvider, Provider prefsProvider, Provider apiProvider,
      Factory contextProvider, Provider storeProvider, Provider keyProvider) {
    this.helperProvider = helperProvider;
    this.prefsProvider = prefsProvider;
    this.apiProvider = apiProvider;
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
    this.keyProvider = keyProvider;
  }

  @Override
  public Object get() {
    // Each cast throws ClassCastException if a provider returns another type; the values are
    // passed in constructor order.
    var helper = (ContactsQuery) helperProvider.get();
    var prefsTokenManager = (SessionManager) prefsProvider.get();
    var ringFourApi = (RingFourApi) apiProvider.get();
    var application = (Application) contextProvider.get();
    var enterpriseManager = (EnterpriseManager) storeProvider.get();
    var contactResolver = (CompanyContactResolver) keyProvider.get();
    return new ContactsRepository(helper, prefsTokenManager, ringFourApi, application, enterpriseManager, contactResolver);
  }
}
