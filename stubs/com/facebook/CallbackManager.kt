// Stand-in for the Facebook SDK's callback manager (Facebook login can't run here): it holds the
// callbacks registered with LoginManager and answers a login result with "cancelled".
package com.facebook

import android.content.Intent

interface CallbackManager {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    object Factory {
        @JvmStatic
        fun create(): CallbackManager = com.facebook.login.LoginManager.Callbacks()
    }
}
