/*
 * Collects the Application needed to build the component; application() rejects null with
 * checkNotNull and returns the builder so calls can be chained.
 */
package app.injection;

import android.app.Application;

import dagger.internal.Preconditions;

public final class ApplicationBuilder implements ApplicationComponentBuilder {
  public Application application;

  private ApplicationBuilder() {}

  public ApplicationBuilder(int ignored) {
    // The int argument is not read; this constructor only forwards to the private one.
    this();
  }

  @Override public ApplicationComponentBuilder application(Application application) {
    this.application = Preconditions.checkNotNull(application);
    return this;
  }

}
