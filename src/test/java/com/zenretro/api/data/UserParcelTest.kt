/*
 * Round-trips a parcelable User through an Intent extra and a Parcel, and checks that the copy
 * equals the original.
 */
package com.zenretro.api.data

import android.content.Intent
import android.os.Build
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The harness: Robolectric's Android runtime, with the @Parcelize code of a first-commit class. */
@RunWith(RobolectricTestRunner::class)
class UserParcelTest {
    @Test
    fun userSurvivesAnIntentExtra() {
        // The typed getParcelableExtra(String, Class) needs API 33 or later, so the SDK level is
        // pinned first.
        assertEquals(35, Build.VERSION.SDK_INT)
        val user = User(badge = 2, credits = 15, lastMessageId = 7, name = "Ann")
        val parcel = Parcel.obtain()
        try {
            Intent().putExtra("user", user).writeToParcel(parcel, 0)
            // Reading has to start from the beginning of what was written.
            parcel.setDataPosition(0)
            val back = Intent.CREATOR.createFromParcel(parcel)
            // The loader that knows User is set on the copy before its extra is read.
            back.setExtrasClassLoader(User::class.java.classLoader)
            assertEquals(user, back.getParcelableExtra("user", User::class.java))
        } finally {
            parcel.recycle()
        }
    }
}
