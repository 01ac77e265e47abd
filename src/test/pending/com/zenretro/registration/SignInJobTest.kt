package com.zenretro.registration

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.findNavController
import app.injection.NetworkModule
import backend.BackendServer
import com.zenretro.app.R
import com.zenretro.ui.mainscreen.BaseScreenActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * Issue 20: from the launcher, a new user signs in with the code that the backend stand-in mails,
 * goes through the steps that the server names (about you, get and choose a number, the number
 * taken, the phone check with the server's SMS code), lands on the main screen and logs out.
 * Then the error paths that the flow checks: a wrong code, an empty e-mail field, no server.
 */
@RunWith(RobolectricTestRunner::class)
class SignInJobTest {

    private lateinit var server: BackendServer
    private lateinit var controller: ActivityController<RegistrationActivity>
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        server = BackendServer().start(0)
        System.setProperty(NetworkModule.BASE_URL_PROPERTY, server.baseUrl())
        controller = Robolectric.buildActivity(RegistrationActivity::class.java).setup()
        awaitScreen(R.id.navigation_sign_in)
    }

    @After
    fun tearDown() {
        runCatching { server.stop() }
    }

    /** Runs the main looper until the condition holds; the requests run on Rx's io threads. */
    private fun await(what: String, condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun awaitScreen(id: Int) = await(activity.resources.getResourceEntryName(id)) {
        activity.findNavController(R.id.nav_container).currentDestination?.id == id
    }

    private fun type(id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    private fun click(id: Int) = activity.findViewById<View>(id).performClick()

    private fun signInWithEmail(email: String) {
        type(R.id.email_input, email)
        click(R.id.continue_button)
        awaitScreen(R.id.navigation_check_mail)
    }

    /** The link of the sign-in mail, opened with the app (its deep link). */
    private fun openLink(code: String?) {
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/token?token=$code")))
    }

    @Test
    fun newUserSignsInChoosesANumberAndLogsOut() {
        val email = "new.user@mail.example"
        signInWithEmail(email)
        openLink(server.lastCodeSentTo(email))

        awaitScreen(R.id.navigation_customer_info)
        type(R.id.et_first_name, "Ada")
        type(R.id.et_last_name, "Lovelace")
        click(R.id.continue_button)

        awaitScreen(R.id.navigation_get_number)
        click(R.id.new_number_button)
        awaitScreen(R.id.navigation_choose_number)
        await("the countries") { activity.findViewById<TextView>(R.id.search_area).text.isNotEmpty() }
        click(R.id.continue_button)

        awaitScreen(R.id.navigation_new_number)
        click(R.id.continue_button)

        awaitScreen(R.id.navigation_verify)
        type(R.id.phone_input, "+15550100199")
        click(R.id.send_sms)
        awaitScreen(R.id.navigation_confirm)
        type(R.id.code_input, server.lastCodeSentTo("+15550100199")!!)
        click(R.id.verify_button)

        var started: Intent? = null
        await("the main screen") { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        assertEquals(BaseScreenActivity::class.java.name, started!!.component!!.className)

        // The main screen's toolbar sign-out ends in its logout(), which opens the launcher; the
        // launcher's toolbar logout forgets the session and shows the sign-in step again.
        val main = Robolectric.buildActivity(BaseScreenActivity::class.java, started).setup().get()
        main.logout()
        val back = shadowOf(main).nextStartedActivity
        assertEquals(RegistrationActivity::class.java.name, back.component!!.className)
        controller = Robolectric.buildActivity(RegistrationActivity::class.java, back).setup()
        click(R.id.logout)
        awaitScreen(R.id.navigation_sign_in)
        assertNull(PreferenceManager.getDefaultSharedPreferences(activity).getString("key:accessToken", null))
    }

    @Test
    fun aWrongCodeGoesBackToSignIn() {
        val email = "wrong.code@mail.example"
        signInWithEmail(email)
        val code = server.lastCodeSentTo(email)
        openLink(if (code == "000000") "111111" else "000000")
        awaitScreen(R.id.navigation_sign_in)
        assertNull(PreferenceManager.getDefaultSharedPreferences(activity).getString("provider", null))
    }

    @Test
    fun anEmptyEmailFieldShowsTheMessage() {
        type(R.id.email_input, "")
        click(R.id.continue_button)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.error_email), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.navigation_sign_in, activity.findNavController(R.id.nav_container).currentDestination?.id)
    }

    @Test
    fun anUnreachableServerShowsTheErrorAndStays() {
        server.stop()
        type(R.id.email_input, "offline@mail.example")
        click(R.id.continue_button)
        await("the error message") { ShadowToast.getTextOfLatestToast() != null }
        assertNotNull(ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.navigation_sign_in, activity.findNavController(R.id.nav_container).currentDestination?.id)
    }
}
