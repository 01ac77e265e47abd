// Stand-in for the Facebook SDK's start-up singletons (Facebook login can't run here): the app's
// AppInitializer creates them before it listens for access tokens; they hold no session and
// install no callback.
package com.facebook

import android.app.Application
import javax.inject.Provider

object AppProviders {
    @JvmField
    val provider: Provider<Any> = Provider { AppProviders }
}

object CallbackFactory {
    @JvmStatic
    val instance: CallbackFactory get() = this
}

object CallbackRegistry {
    @JvmStatic
    val instance: CallbackRegistry get() = this
}

object CallbackInstaller {
    @JvmStatic
    fun install(application: Application, applicationId: String?) {}
}
