package com.zenretro.payment

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.injection.NetworkModule
import backend.BackendServer
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import com.zenretro.RingApplication
import com.zenretro.api.data.RegistrationData
import com.zenretro.app.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Job "plans and payment": the price screen lists the backend stand-in's plans; buying one goes
 * through the server's ephemeral key and payment intent, then the billing stand-in's sheet. Unpaid
 * (the stand-in's own answer) leaves the plan unbought; a sheet that the test sets completed, with
 * the server told that the payment went through, ends with the plan's credits in the profile, and a
 * completed subscription activates the number.
 */
@RunWith(RobolectricTestRunner::class)
class PriceActivityTest {

    private val app get() = RuntimeEnvironment.getApplication() as RingApplication
    private val clock = TestScheduler()

    @Before
    fun setUp() {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
    }

    /** Signs in with the code that the server sent and saves the session as the app does; returns the bearer. */
    private fun signIn(email: String): String {
        val module = NetworkModule()
        val login = module.provideLoginFacebookGoogleApi(module.provideRetrofit(module.provideGson(), module.provideOkHttpClient()))
        login.signInWithMail("idfa", "en", RegistrationData("device", "us", "", "", false, email, "PLAY_INTEGRITY")).blockingGet()
        val reply = login.verifyDeepLink(server.lastCodeSentTo(email)).blockingGet()
        app.component.sessionManager.get().saveToken(reply.body()!!.authToken)
        return reply.body()!!.authToken.accessToken
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Opens the screen, waits for the plans and taps the first one (the list is the server's, reversed). */
    private fun buyFirstPlan(): PriceActivity {
        val activity = Robolectric.buildActivity(PriceActivity::class.java).setup().get()
        val list = activity.binding.etSearch as RecyclerView
        waitFor("the plans") { activity.adapter.itemCount == 4 }
        waitFor("the balance") { activity.binding.tvEditTextInfo.text == activity.getString(R.string.credits_balance, "10.0") }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(View.VISIBLE, activity.binding.pbBtnSend.visibility)
        waitFor("the sheet") { activity.binding.pbBtnSend.visibility == View.GONE }
        return activity
    }

    @Test
    fun anUnpaidSheetLeavesThePlanUnbought() {
        signIn("unpaid@example.org")
        val activity = buyFirstPlan()
        shadowOf(Looper.getMainLooper()).idle()

        // A second tap while the purchase waits is refused with the wait notice.
        (activity.binding.etSearch as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(activity.getString(R.string.wait_payment, activity.remainingSeconds), ShadowToast.getTextOfLatestToast())
        clock.advanceTimeBy(60, TimeUnit.SECONDS)
        val profiles = app.component.profileRepository.get().apply { clear() }
        assertEquals(10, profiles.fetchProfile().blockingGet().user!!.credits)
    }

    @Test
    fun aCompletedSheetEndsWithThePlansCredits() {
        signIn("paid@example.org")
        PaymentSheet.answerNextWith(PaymentSheetResult.Completed)
        buyFirstPlan()
        assertEquals(1, server.confirmPayments("paid@example.org"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(app.getString(R.string.all_set), ShadowToast.getTextOfLatestToast())
        clock.advanceTimeBy(60, TimeUnit.SECONDS)
        // The first plan of the reversed list is the server's "Pro", 100 credits.
        waitFor("the refreshed profile") { app.component.profileRepository.get().profile.user?.credits == 110 }
    }

    @Test
    fun aCompletedSubscriptionActivatesTheNumber() {
        val token = signIn("subscriber@example.org")
        val api = app.component.ringFourApi.get()
        val number = api.generateNumber(token, "us", "212").blockingGet().body()!!.identity!!.number!!
        val activity = Robolectric.buildActivity(PriceActivity::class.java).setup().get()
        PaymentSheet.answerNextWith(PaymentSheetResult.Completed)

        activity.stripeGateway.startSubscription(number)
        waitFor("the sheet") { activity.binding.pbBtnSend.visibility == View.GONE && server.confirmPayments("subscriber@example.org") == 1 }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(app.getString(R.string.all_set), ShadowToast.getTextOfLatestToast())
        val identity = api.getNumbers(token).blockingGet().body()!!.identities.single { it.number == number }
        assertEquals("activated", identity.subscriptionStatus)
    }

    companion object {
        lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = BackendServer().start(0)
            System.setProperty(NetworkModule.BASE_URL_PROPERTY, server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty(NetworkModule.BASE_URL_PROPERTY)
            server.stop()
        }
    }
}
