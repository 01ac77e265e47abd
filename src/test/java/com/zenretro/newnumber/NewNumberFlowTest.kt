package com.zenretro.newnumber

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.zenretro.RingApplication
import com.zenretro.api.data.CreateIntent
import com.zenretro.app.R
import com.zenretro.payment.PriceActivity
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
import org.robolectric.android.controller.ActivityController
import start.AppStart
import java.util.concurrent.TimeUnit

/**
 * Getting a new number through the screens as GenerateNumberActivity chains them: the server's
 * countries, the chosen country's areas narrowed by the search text, the number that the server
 * gives for the area, its details with days added, and the number in my numbers; and the two paths
 * the code takes otherwise: no area chosen, and the server refusing a number the credits don't cover.
 */
@RunWith(RobolectricTestRunner::class)
class NewNumberFlowTest {

    private val app get() = RuntimeEnvironment.getApplication() as RingApplication
    private val server get() = AppStart.server
    private lateinit var bearer: String
    /**
     * JUnit makes a new instance for each test, so each test has its own new address and account.
     */
    private val email = "new${System.nanoTime()}@example.org"

    @Before
    fun setUp() {
        // an account made at an earlier sign-in (a new user's free credits ask for a card first)
        AppStart.signIn(email)
        // The second sign-in goes through the app, so the app holds the session whose bearer this
        // test uses.
        bearer = AppStart.signInThroughApp(email)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = AppStart.startServer()

        @AfterClass
        @JvmStatic
        fun stopServer() = AppStart.stopServer()
    }

    /**
     * One second of looper time lets the screen's first server answers arrive.
     */
    private fun generateScreen(): ActivityController<GenerateNumberActivity> =
        Robolectric.buildActivity(GenerateNumberActivity::class.java, Intent(app, GenerateNumberActivity::class.java))
            .setup().also { AppStart.runMainLooper(1000) }

    /** Runs the main looper until [done] holds, for the server's answers; at most 10 s. */
    private fun until(done: () -> Boolean) {
        // The 10 s deadline is real time, because the server answers from other threads.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) AppStart.runMainLooper(50)
        // After a timeout the condition is checked once more, so the test fails here and not at a
        // later step.
        assertTrue(done())
    }

    /** Opens the screen that [from] started, over it, as the system would. */
    private fun <T : Activity> next(from: ActivityController<*>, type: Class<T>): T {
        // nextStartedActivity takes the intent off the queue, so each call gets the next screen
        // started.
        val intent = shadowOf(from.get()).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        // The screen below is paused, as when another screen opens over it.
        from.pause()
        return Robolectric.buildActivity(type, intent).setup().get().also { AppStart.runMainLooper(300) }
    }

    /** Taps a row; the screen closes and the one below it comes back. */
    private fun choose(list: RecyclerView, position: Int, screen: Activity, below: ActivityController<*>) {
        until { (list.adapter?.itemCount ?: 0) > position }
        // A view holder exists only for a row that was laid out; 5000 px tall leaves room for
        // every row.
        list.measure(0, 0); list.layout(0, 0, 1080, 5000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // A tapped row finishes its screen.
        assertTrue(screen.isFinishing)
        // The screen below is resumed by hand, as the system would when the one above closes.
        below.resume()
        AppStart.runMainLooper(300)
    }

    /** Chooses [code] on the country screen that the country row opens; returns the names its rows show. */
    private fun chooseCountry(generate: ActivityController<GenerateNumberActivity>, code: String): List<String> {
        generate.get().findViewById<View>(R.id.countryClick).performClick()
        val countries = next(generate, CountrySelectionActivity::class.java)
        val list = countries.findViewById<RecyclerView>(R.id.listOfCountries)
        // The country list must hold exactly eight rows before any row is read.
        until { (list.adapter?.itemCount ?: 0) == 8 }
        list.measure(0, 0); list.layout(0, 0, 1080, 5000)
        val names = (0 until 8).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.countryName).text.toString() }
        // The row is found by the country's code in the adapter's data, since the rows show names
        // from string resources.
        choose(list, countries.countryAdapter.countries!!.indexOfFirst { it.name == code }, countries, generate)
        return names
    }

    @Test
    fun aNumberOfTheChosenAreaIsShownExtendedAndInMyNumbers() {
        // ten credits more, paid through the billing stand-in by this test's own call
        app.component.ringFourApi.get().createPaymentIntent(bearer, CreateIntent(1)).blockingGet()
        // The server marks this account's pending payments as paid, which adds the credits.
        server.confirmPayments(email)
        val generate = generateScreen()
        val screen = generate.get()
        // the balance opens the prices
        screen.findViewById<View>(R.id.balance).performClick()
        assertEquals(PriceActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        // The rows must keep the server's order, with "us" chosen from them.
        assertEquals(listOf(R.string.us, R.string.ca, R.string.pr, R.string.uk, R.string.au, R.string.be, R.string.fr, R.string.at)
            .map(app::getString), chooseCountry(generate, "us"))
        assertEquals(app.getString(R.string.us), screen.findViewById<TextView>(R.id.countryName).text.toString())

        // the "Area code" row opens the areas
        screen.findViewById<View>(R.id.areaClick).performClick()
        val areas = next(generate, AreaSelectionActivity::class.java)
        // Before any search text, the chosen country has five areas.
        until { areas.areaAdapter.areas?.size == 5 }
        areas.findViewById<EditText>(R.id.searchArea).setText("york")
        // "york" must leave area 212 as the only match.
        until { areas.areaAdapter.areas!!.map { it.code } == listOf(212) }
        choose(areas.findViewById(R.id.listOfArea), 0, areas, generate)
        assertEquals("(212)", screen.findViewById<TextView>(R.id.phoneCode).text.toString())

        screen.findViewById<View>(R.id.generateButton).performClick()
        // The generate screen finishes itself once the server has given a number.
        until { screen.isFinishing }
        val details = next(generate, NumberDetailsActivity::class.java)
        until { details.viewModelNumberDetails.identity != null }
        val number = details.viewModelNumberDetails.identity!!.number!!
        // "1212" is country code 1 followed by area 212.
        assertTrue(number.startsWith("1212"))
        // Only digits are compared, and only the end of the number, so the shown formatting and
        // prefix don't matter.
        assertTrue(details.binding.callFrom.text.filter { it.isDigit() }.endsWith(number.drop(2)))
        // Dialogs open on the details screen are closed so that its buttons can be used.
        details.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismiss() }
        AppStart.runMainLooper(300)

        // 7 days, offered for the number's weekly cost, take those credits and show the new expiry
        assertEquals(app.getString(R.string.credit_coast, "10"), details.binding.coast7days.text.toString())
        val expiry = details.binding.expiresText.text.toString()
        details.findViewById<View>(R.id.sevenDays).performClick()
        until { details.binding.expiresText.text.toString() != expiry }
        // Ten credits were added and ten taken for the seven days, leaving 0.
        assertEquals(0, app.component.ringFourApi.get().getProfile(bearer).blockingGet().body()!!.user!!.credits)
        // Adding days must not open the label dialog.
        assertTrue(details.supportFragmentManager.findFragmentByTag("EDIT_DIALOG") == null)
        val mine = app.component.identityRepository.get().fetchIdentities().blockingGet().single()
        assertEquals(number, mine.number)
        val daysLeft = (util.RelativeDateUtils.parseDate(mine.dateExpire).time - System.currentTimeMillis()) / TimeUnit.DAYS.toMillis(1).toDouble()
        // After 7 days were added, 14 remain, within 0.1 of a day.
        assertEquals(14.0, daysLeft, 0.1)
    }

    @Test
    fun withNoAreaChosenTheServerPicksOneOfTheCountry() {
        val generate = generateScreen()
        chooseCountry(generate, "ca")
        generate.get().findViewById<View>(R.id.generateButton).performClick()
        until { generate.get().isFinishing }
        val details = next(generate, NumberDetailsActivity::class.java)
        until { details.viewModelNumberDetails.identity != null }
        // Without an area, the number the server gives for "ca" starts with "1416".
        assertTrue(details.viewModelNumberDetails.identity!!.number!!.startsWith("1416"))
    }

    @Test
    fun aNumberTheCreditsDoNotCoverIsRefused() {
        val generate = generateScreen()
        // a UK number costs 15 credits, the account has 10
        chooseCountry(generate, "gb")
        generate.get().findViewById<View>(R.id.generateButton).performClick()
        // The refusal shows as the dialog tagged "SHOULD_MONEY", not as a new screen.
        until { generate.get().supportFragmentManager.findFragmentByTag("SHOULD_MONEY") != null }
        val dialog = generate.get().supportFragmentManager.findFragmentByTag("SHOULD_MONEY") as DialogFragment
        assertEquals(app.getString(R.string.please_add_credit), dialog.requireArguments().getString("dialog_message"))
        // The generate screen stays open so that the user can add credits.
        assertFalse(generate.get().isFinishing)
    }
}
