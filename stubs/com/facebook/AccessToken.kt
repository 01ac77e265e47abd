// Stand-in for the Facebook SDK's access token (Facebook login can't run here): there is never a
// current token, so the app's Facebook paths see "no session".
package com.facebook

import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parcelize

@Parcelize
class AccessToken(val token: String, val expires: Date) : Parcelable {
    companion object {
        @JvmStatic
        fun getCurrentAccessToken(): AccessToken? = null
    }
}
