// Stand-in for the Facebook SDK's LoginManager (Facebook login can't run here): a login that is
// started is answered "cancelled" to the registered callback, and no token is ever made.
package com.facebook.login

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.facebook.CallbackManager
import com.facebook.FacebookCallback

class LoginManager private constructor() {
    private var callback: FacebookCallback<LoginResult>? = null

    /** The answer comes on the main thread, after the caller has registered its callback. */
    fun logInWithReadPermissions(activity: Activity, permissions: Collection<String>) {
        Handler(Looper.getMainLooper()).post { callback?.onCancel() }
    }

    /** Like the SDK, a new callback replaces the one registered before. */
    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) {
        this.callback = callback
        (callbackManager as? Callbacks)?.callbacks?.add(callback)
    }

    /**
     * Does nothing, unlike the SDK, which clears the current token.
     */
    fun logOut() = Unit

    /** Answers each activity result with "cancelled". */
    internal class Callbacks : CallbackManager {
        val callbacks = mutableListOf<FacebookCallback<LoginResult>>()
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
            callbacks.forEach { it.onCancel() }
            return callbacks.isNotEmpty()
        }
    }

    companion object {
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }
}
