/*
 * Supplies one of six values derived from the Application, chosen by a fixed index. Each get call
 * fetches the Application from the stored provider, hands it to the matching AppModule method, and
 * returns that method's result after a non-null check. Nothing is stored between calls, so every
 * get repeats the module call.
 */
package app.injection;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModuleFactory implements Factory {
  public final int index;

  public final AppModule module;

  public final Provider applicationProvider;

  public AppModuleFactory(AppModule module, Factory applicationProvider, int index) {
    this.index = index;
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  // The index selects which of the module's bindings this factory provides.
  @Override
  public final Object get() {
    // Indexes 0 to 4 call provideContext, provideContentResolver, provideCallLogDatabase,
    // providePackageName and providePhoneNumberUtil; 5 and any other value fall to
    // provideSharedPreferences. checkNotNullFromProvides throws NullPointerException if the module
    // returns null.
    switch (index) {
      case 0:
        {
          Application application = (Application) applicationProvider.get();
          return Preconditions.checkNotNullFromProvides(module.provideContext(application));
        }
      case 1:
        {
          Application application = (Application) applicationProvider.get();
          return Preconditions.checkNotNullFromProvides(module.provideContentResolver(application));
        }
      case 2:
        {
          Application application = (Application) applicationProvider.get();
          return Preconditions.checkNotNullFromProvides(module.provideCallLogDatabase(application));
        }
      case 3:
        {
          Application application = (Application) applicationProvider.get();
          return Preconditions.checkNotNullFromProvides(module.providePackageName(application));
        }
      case 4:
        {
          Application application = (Application) applicationProvider.get();
          return Preconditions.checkNotNullFromProvides(module.providePhoneNumberUtil(application));
        }
      default:
        {
          Application application = (Application) applicationProvider.get();
          return Preconditions.checkNotNullFromProvides(module.provideSharedPreferences(application));
        }
    }
  }
}
