package com.zenretro.registration

import android.content.Context
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import state.ErrorMessage

/**
 * The silent sign-in that the saved "provider" selects when the launcher screen comes back:
 * Facebook signs in with the current Facebook session (the stand-in has none), Microsoft asks MSAL
 * for a token (the stand-in has no account, and its error is posted as the message).
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationActivityTest {

    private fun resumeWith(provider: String): RegistrationActivity {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)
            .edit().putString("provider", provider).commit()
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun facebookIsSelectedAndFindsNoSession() {
        val activity = resumeWith("facebook")
        assertEquals(ErrorMessage("Error facebook token is null"), activity.viewModel.stepLiveData.value)
    }

    @Test
    fun microsoftIsSelectedAndSaysThatItHasNoAccount() {
        val activity = resumeWith("microsoft")
        assertEquals(ErrorMessage("No account is signed in"), activity.viewModel.stepLiveData.value)
    }
}
