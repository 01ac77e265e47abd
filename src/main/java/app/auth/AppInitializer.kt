/*
 * On injection, touches the shared provider and both callback singletons, installs callbacks on
 * the application with a null second argument, then builds its StateSetter delegate from itself.
 */
package app.auth

import android.app.Application
import com.facebook.AccessToken
import com.facebook.AppProviders
import com.facebook.CallbackFactory
import com.facebook.CallbackInstaller
import com.facebook.CallbackRegistry
import javax.inject.Inject

class AppInitializer @Inject constructor(application: Application) {

    val delegate: StateSetter
    /**
     * Not assigned here; reading it before something sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var config: AccessToken

    init {

        AppProviders.provider.get()
        CallbackFactory.instance.javaClass
        CallbackRegistry.instance.javaClass
        CallbackInstaller.install(application, null)

        delegate = StateSetter(this)
    }

}
