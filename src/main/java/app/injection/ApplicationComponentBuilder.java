/*
 * Builder step binding the given Application instance into the component.
 */
package app.injection;

import android.app.Application;

import dagger.BindsInstance;

public interface ApplicationComponentBuilder {
    @BindsInstance
    ApplicationComponentBuilder application(Application app);
}
