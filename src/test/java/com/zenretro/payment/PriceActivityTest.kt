package com.zenretro.payment

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import start.AppStart
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import com.zenretro.RingApplication
import com.zenretro.api.data.Identity
import com.zenretro.app.R
import com.zenretro.newnumber.NumberDetailsActivity
import com.zenretro.pricing.PricingActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/**
 * Job "plans and payment", from the number details screen: its shown balance opens the price screen,
 * whose plans are the server's list in one section; a plan bought there stays unbought when the
 * billing stand-in answers unpaid (its own answer). A subscription whose sheet the test sets
 * completed is created on the server and shows as bought once the server says it is paid.
 */
@RunWith(RobolectricTestRunner::class)
class PriceActivityTest {

    private val app get() = RuntimeEnvironment.getApplication() as RingApplication
    private val api get() = app.component.ringFourApi.get()

    @Before
    fun setUp() {
        // Each computation scheduler asked for is a new TestScheduler that nothing advances, so
        // timed work on it never runs during the test.
        RxJavaPlugins.setComputationSchedulerHandler { TestScheduler() } // the 60 s profile refresh
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    /** Signs in with the app, takes a number; returns it. */
    private fun signInWithNumber(email: String): Identity {
        val bearer = AppStart.signInThroughApp(email)
        val number = api.generateNumber(bearer, "us", "212").blockingGet().body()!!.identity!!.number
        // The number is read back from the server's list, so the identity carries the server's
        // fields.
        return api.getNumbers(bearer).blockingGet().body()!!.identities.single { it.number == number }
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        // The wait fails with the named condition after 10 s of real time.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun openDetails(identity: Identity) = Robolectric.buildActivity(NumberDetailsActivity::class.java,
        Intent(app, NumberDetailsActivity::class.java).putExtra("number_details", identity)).setup()

    /**
     * The repository's cache is cleared first, so the credits are the server's current value.
     */
    private fun credits() = app.component.profileRepository.get().apply { clear() }.fetchProfile().blockingGet().user!!.credits

    @Test
    fun anUnpaidPlanStaysUnbought() {
        val details = openDetails(signInWithNumber("unpaid@example.org")).get()
        val before = credits()
        // the credits go to their own view; the balance stays shown, labelled, and opens the prices
        waitFor("the credits") { details.binding.credits.text == "$before" }
        val balance = details.findViewById<TextView>(R.id.balance)
        assertTrue(balance.isShown && balance.text == details.getString(R.string.price_header))
        balance.performClick()
        val priceScreen = Robolectric.buildActivity(PriceActivity::class.java, shadowOf(details).nextStartedActivity).setup()
        val price = priceScreen.get()
        val list = price.binding.etSearch as RecyclerView
        // Four items: the section header and the server's three plans.
        waitFor("the plans") { price.adapter.itemCount == 4 }
        // The price screen shows the balance as a Double, so 10 reads "10.0".
        waitFor("the balance") { price.binding.tvEditTextInfo.text == price.getString(R.string.credits_balance, before.toDouble().toString()) }
        // Exact specs give the list a real size, so all four rows are laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // one section: the header, then the server's plans in reverse order
        assertEquals(listOf("Pro", "Standard", "Starter"),
            (1..3).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.priceName).text.toString() })

        // Position 1 is the first plan below the header, "Pro".
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The progress shows while the sheet's answer is awaited.
        assertEquals(View.VISIBLE, price.binding.pbBtnSend.visibility)
        // The log line "Payment canceled" marks the sheet's unpaid answer.
        waitFor("the sheet's answer") { ShadowLog.getLogs().any { it.msg == "Payment canceled" } }
        assertEquals(View.GONE, price.binding.pbBtnSend.visibility)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // A second tap inside the wait is refused with a toast that shows the seconds left.
        assertEquals(price.getString(R.string.wait_payment, price.remainingSeconds), ShadowToast.getTextOfLatestToast())
        // An unpaid answer must leave the credits unchanged.
        assertEquals(before, credits())

        price.binding.etSendMessage.performClick() // the US rates
        val rates = Robolectric.buildActivity(PricingActivity::class.java, shadowOf(price).nextStartedActivity).setup().get()
        // The rates screen shows the balance as an integer, e.g. "10", unlike the price screen.
        waitFor("the rates' balance") { rates.binding.balance.text == price.getString(R.string.credits_balance, before.toString()) }

        // opened again, the price screen waits out the rest of the 30 s, then takes a purchase again
        priceScreen.pause().stop().destroy()
        val again = Robolectric.buildActivity(PriceActivity::class.java, priceScreen.intent).setup().get()
        assertTrue(again.processing)
        // Thirty seconds of looper time end the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertFalse(again.processing)
    }

    @Test
    fun aCompletedSubscriptionShowsTheNumberAsBought() {
        val identity = signInWithNumber("subscriber@example.org")
        val controller = openDetails(identity)
        val details = controller.get()
        waitFor("the number") { details.viewModelNumberDetails.identity != null }
        // Only the next sheet shown answers Completed.
        PaymentSheet.answerNextWith(PaymentSheetResult.Completed)
        details.binding.switchSubscribe.isPressed = true
        details.binding.switchSubscribe.performClick()
        // The looper is moved on 300 ms and drained, so the confirm dialog is shown before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = details.supportFragmentManager.findFragmentByTag("CONFIRM_DIALOG") as DialogFragment
        dialog.requireView().findViewById<View>(R.id.activateButton).performClick()
        waitFor("the sheet's answer") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.all_set) }

        // the sheet's answer alone buys nothing: the server holds the subscription unpaid until billing says so
        assertFalse(details.binding.switchSubscribe.isChecked)
        // Exactly one payment, the subscription's, was pending for this account.
        assertEquals(1, server.confirmPayments("subscriber@example.org"))
        // The resume makes the screen read the number's state again.
        controller.pause().resume() // the sheet's screen closes
        waitFor("the bought plan") { details.binding.switchSubscribe.isChecked }
        // A bought number shows the renews label in place of the expiry label.
        assertEquals(app.getString(R.string.renews), details.binding.expiresLabel.text)
    }

    companion object {
        val server: BackendServer get() = AppStart.server

        @BeforeClass
        @JvmStatic
        fun startServer() = AppStart.startServer()

        @AfterClass
        @JvmStatic
        fun stopServer() = AppStart.stopServer()
    }
}
