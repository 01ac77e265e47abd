package com.zenretro.registration

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import com.zenretro.app.R
import com.zenretro.payment.PriceActivity
import com.zenretro.ui.mainscreen.BaseScreenActivity
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import start.AppStart

/**
 * From the launcher, a new user signs in with the code that the backend stand-in mails,
 * goes through the steps that the server names (about you, get and choose a number, the number
 * taken, the phone check with the server's SMS code), lands on the main screen in the trial, pays
 * (which ends the trial: my numbers offer a new number) and logs out.
 * Then the paths that the flow checks: a wrong code, an empty e-mail field, no server, the
 * toolbar's logout midway, and the provider buttons with their stand-ins' answers.
 */
@RunWith(RobolectricTestRunner::class)
class SignInJobTest {

    private val server get() = AppStart.server
    private lateinit var controller: ActivityController<RegistrationActivity>
    private val activity get() = controller.get()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(activity)

    @Before
    fun setUp() {
        controller = Robolectric.buildActivity(RegistrationActivity::class.java, AppStart.launcherIntent()).setup()
        awaitScreen(R.id.navigation_sign_in)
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

    private fun screen() = activity.findNavController(R.id.nav_container).currentDestination?.id

    private fun awaitScreen(id: Int) = await(activity.resources.getResourceEntryName(id)) { screen() == id }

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
        // the phone turns with the plans' list open: the list is gone and the flow goes on from the
        // server's step
        click(R.id.search_area)
        controller.recreate()
        assertNull(activity.supportFragmentManager.findFragmentByTag("numbers"))
        awaitScreen(R.id.navigation_get_number)
        click(R.id.new_number_button)
        awaitScreen(R.id.navigation_choose_number)
        await("the countries again") { activity.findViewById<TextView>(R.id.search_area).text.isNotEmpty() }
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

        // In the trial my numbers offer no new number; a plan paid (the billing stand-in answers
        // completed at this test's call, and the server hears of it) ends the trial, and they do.
        val main = Robolectric.buildActivity(BaseScreenActivity::class.java, started).setup().get()
        assertFalse(newNumberOffered(main))
        PaymentSheet.answerNextWith(PaymentSheetResult.Completed)
        main.findViewById<View>(R.id.balance).performClick()
        val price = Robolectric.buildActivity(PriceActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        await("the plans") { price.adapter.itemCount == 4 }
        val plans = price.binding.etSearch as RecyclerView
        plans.measure(0, 0); plans.layout(0, 0, 1080, 5000)
        plans.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        await("the sheet's answer") { ShadowToast.getTextOfLatestToast() == price.getString(R.string.all_set) }
        assertEquals(1, server.confirmPayments(email))
        assertTrue(newNumberOffered(Robolectric.buildActivity(BaseScreenActivity::class.java, started).setup().get()))

        // The main screen's log-out clears the session and opens the launcher on the sign-in step.
        assertNotNull(prefs.getString("key:accessToken", null))
        main.findViewById<View>(R.id.clickLogout).performClick()
        val back = shadowOf(main).nextStartedActivity
        assertEquals(RegistrationActivity::class.java.name, back.component!!.className)
        assertNull(prefs.getString("provider", null))
        assertNull(prefs.getString("key:accessToken", null))
        controller = Robolectric.buildActivity(RegistrationActivity::class.java, back).setup()
        awaitScreen(R.id.navigation_sign_in)
    }

    /** Whether my numbers show the new-number button, once the main screen knows the plan. */
    private fun newNumberOffered(main: BaseScreenActivity): Boolean {
        await("the plan") { main.viewModel.loadingLive.value != null }
        main.findViewById<BottomNavigationView>(R.id.bvNavigationToolBar).selectedItemId = R.id.navigation_numbers
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return main.findViewById<View>(R.id.btnStartNewChat).visibility == View.VISIBLE
    }

    /** Midway through the steps, the toolbar's logout forgets the session and starts over. */
    @Test
    fun theToolbarLogoutMidwayClearsTheSession() {
        val email = "midway@mail.example"
        signInWithEmail(email)
        openLink(server.lastCodeSentTo(email))
        awaitScreen(R.id.navigation_customer_info)
        assertNotNull(prefs.getString("key:accessToken", null))
        click(R.id.logout)
        awaitScreen(R.id.navigation_sign_in)
        assertNull(prefs.getString("key:accessToken", null))
    }

    @Test
    fun aWrongCodeGoesBackToSignIn() {
        val email = "wrong.code@mail.example"
        signInWithEmail(email)
        assertEquals("email", prefs.getString("provider", null))
        val code = server.lastCodeSentTo(email)
        openLink(if (code == "000000") "111111" else "000000")
        awaitScreen(R.id.navigation_sign_in)
        assertNull(prefs.getString("provider", null))
    }

    /** The e-mail step stays on sign-in with a message: an empty field, then no server. */
    @Test
    fun anEmptyEmailOrNoServerStaysOnSignIn() {
        type(R.id.email_input, "")
        click(R.id.continue_button)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.error_email), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.navigation_sign_in, screen())

        AppStart.stopServer()
        try {
            type(R.id.email_input, "offline@mail.example")
            click(R.id.continue_button)
            await("the error message") { ShadowToast.getTextOfLatestToast() != activity.getString(R.string.error_email) }
            assertTrue(ShadowToast.getTextOfLatestToast().contains("Failed to connect"))
            assertEquals(R.id.navigation_sign_in, screen())
        } finally {
            AppStart.startServer()
        }
    }

    /**
     * Google, Facebook and Microsoft: with no Play Integrity here the sign-in goes on without a
     * device token; the Facebook and MSAL stand-ins answer cancelled, and Google's credential
     * request waits (Robolectric's framework credential service never answers). Each leaves the
     * sign-in step with its button usable again.
     */
    @Test
    fun theProviderButtonsTakeTheirAnswersWithoutACrash() {
        for (id in listOf(R.id.google_button, R.id.facebook_button, R.id.microsoft_button)) {
            click(id)
            assertTrue(!activity.findViewById<View>(id).isEnabled)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            assertTrue(activity.findViewById<View>(id).isEnabled)
            assertEquals(R.id.navigation_sign_in, screen())
        }
        assertNull(prefs.getString("provider", null))
    }

    companion object {
        // the app reads its base URL when RingApplication builds its graph, before @Before runs
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Spinner.setSelection tells its listener later, as Android does, not at once
            System.setProperty("robolectric.useRealSpinnerSelection", "true")
            AppStart.startServer()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty("robolectric.useRealSpinnerSelection")
            AppStart.stopServer()
        }
    }
}
