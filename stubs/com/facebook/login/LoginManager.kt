// Stand-in for the Facebook SDK's LoginManager (Facebook login can't run here): a login that is
// started is answered "cancelled" to every registered callback, and no token is ever made.
package com.facebook.login

import android.app.Activity
import android.content.Intent
import com.facebook.CallbackManager
import com.facebook.FacebookCallback

class LoginManager private constructor() {
    private val registered = mutableListOf<FacebookCallback<LoginResult>>()

    fun logInWithReadPermissions(activity: Activity, permissions: Collection<String>) {
        registered.forEach { it.onCancel() }
    }

    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) {
        registered += callback
        (callbackManager as? Callbacks)?.callbacks?.add(callback)
    }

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
