package app.auth

import android.app.Application
import app.callback.CallbackFactory
import app.callback.CallbackInstaller
import app.callback.CallbackManager
import app.provider.AppProviders
import app.provider.LoginBridge
import javax.inject.Inject

/**
 * Reads several singletons before installing callbacks so they are created first; the delegate is
 * built last, once init has run.
 */
class AppInitializer @Inject constructor(application: Application) {

    val delegate: StateSetter
    lateinit var config: LoginBridge

    init {

        AppProviders.provider.get()
        CallbackFactory.instance.javaClass
        CallbackManager.instance.javaClass
        CallbackInstaller.install(application, null)

        delegate = StateSetter(this)
    }

}
