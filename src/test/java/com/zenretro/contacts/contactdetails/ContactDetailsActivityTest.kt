/*
 * Drives the contact details screen under Robolectric. Each test has a contacts provider holding
 * three phone contacts, both contacts permissions granted and a newly signed-in user. Phone
 * contacts reach the screen as ContactRecord extras looked up through ContactsQuery, which
 * afterwards also checks that a delete took effect. Company contacts are built in the test and
 * checked against the backend server, which runs once for the class. Confirmation dialogs are
 * found by fragment tag after an idle, and asynchronous results are awaited by polling; one test
 * opens the screen the way the contacts tab does, by replaying the intent the tab started.
 */
package com.zenretro.contacts.contactdetails

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ProviderInfo
import android.os.Looper
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.contacts.ui.ContactsListFragment
import app.contact.ContactRecord
import app.contacts3.ContactsQuery
import app.contacts3.PhoneRowsProvider
import backend.BackendServer
import start.AppStart
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenretro.RingApplication
import com.zenretro.app.R
import com.zenretro.call.CallActivityMain
import com.zenretro.chat.ChatTimeline
import com.zenretro.chat.videochat.VideoChatActivity
import com.zenretro.api.data.CompanyContactsItem
import com.zenretro.contacts.ContactsFragment
import com.zenretro.newnumber.GenerateNumberActivity
import com.zenretro.ui.mainscreen.BaseScreenActivity
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.concurrent.TimeUnit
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
 * A contact's details screen, opened from the contacts tab: its video button starts a video call
 * and a tap on a number calls it from the user's own number (a user without one is offered one),
 * its delete item removes it from the phone; a company contact is edited and deleted through the
 * server.
 */
@RunWith(RobolectricTestRunner::class)
class ContactDetailsActivityTest {

    /**
     * Reads contacts through the same provider the tests write to, both to build intent extras and
     * to check the provider after a delete.
     */
    private lateinit var query: ContactsQuery
    /**
     * Bearer token of the user signed in for the current test, used for direct API calls.
     */
    private lateinit var token: String
    private val app get() = RuntimeEnvironment.getApplication() as RingApplication

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        Robolectric.buildContentProvider(PhoneRowsProvider::class.java).create(ProviderInfo().apply { authority = "com.android.contacts" })
        // PhoneNumberUtil comes from the Android port of libphonenumber and is created from the
        // app context.
        query = ContactsQuery(app.contentResolver, app, PhoneNumberUtil.createInstance(app))
        listOf("Ann" to "+15550001", "Bob" to "+15550002", "Carl" to "+15550003").forEachIndexed { i, (name, number) ->
            app.contentResolver.insert(Phone.CONTENT_URI, ContentValues().apply {
                put("contact_id", i + 1L); put("display_name", name); put("lookup", "key$i")
                put("data1", number); put("data2", Phone.TYPE_MOBILE)
            })
        }
        // signed in (a new user each test), as the app is on this screen: without a session,
        // onResume's fetch of the user's numbers sends the user back to registration and closes
        // the screen at once
        token = AppStart.signInThroughApp("contacts${System.nanoTime()}@example.org")
    }

    /**
     * The contact is looked up when the screen opens, so it reflects the provider's rows at that
     * moment.
     */
    private fun open(contactId: Long) = open(Intent(app, ContactDetailsActivity::class.java)
        .putExtra("contact", query.findContactById(contactId)))

    private fun open(intent: Intent) = Robolectric.buildActivity(ContactDetailsActivity::class.java, intent).setup().get()

    /** A company contact on the server, and the details screen opened as the company page opens it. */
    private fun openCompanyContact(onServer: Boolean): ContactDetailsActivity {
        // With onServer false nothing is added, so the server has no contact to change and an edit
        // is refused.
        if (onServer) app.component.ringFourApi.get().addContact(token, CompanyContactsItem("Acme", "Dana", "Lee", "15550201")).blockingGet()
        // The phones map is keyed by the localized mobile type label, taken with an empty custom
        // label; the number has no leading plus.
        val mobile = Phone.getTypeLabel(app.resources, Phone.TYPE_MOBILE, "").toString()
        val contact = ContactRecord(name = "Dana Lee", phones = hashMapOf(mobile to "15550201"), firstName = "Dana",
            lastName = "Lee", company = "Acme", isBusiness = true)
        // The company flag marks the record as a company contact for the screen.
        return open(Intent(app, ContactDetailsActivity::class.java).putExtra("contact", contact).putExtra("company", true))
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        // Polls for up to 10 seconds, idling the main looper and sleeping 20 ms between tries so
        // that background work can post its results.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun confirm(activity: ContactDetailsActivity) {
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog tagged SHOULD_BE_NUMBER is the confirmation in both the delete flow and the
        // offer to get a number; the idle before it lets the dialog be added first.
        val dialog = activity.supportFragmentManager.findFragmentByTag("SHOULD_BE_NUMBER") as DialogFragment
        dialog.requireView().findViewById<android.view.View>(R.id.buttonOk).performClick()
    }

    // video, audio, camera, divider, number, type
    private fun row(activity: ContactDetailsActivity) = activity.binding.numberContainer.getChildAt(0) as ViewGroup

    @Test
    fun fromTheContactsTabTheDetailsStartAVideoCallAndACall() {
        // the user's number, picked at sign-up
        app.component.loginFacebookGoogleApi.get().confirmPickup(token, "us", "212").blockingGet()
        // single() asserts that the user now has exactly one number, the one picked above.
        val number = app.component.ringFourApi.get().getNumbers(token).blockingGet().body()!!.identities.single().number
        // the contacts tab of the main screen; a press on Carl's row opens his details
        val main = Robolectric.buildActivity(BaseScreenActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bvNavigationToolBar).selectedItemId = R.id.navigation_contacts
        shadowOf(Looper.getMainLooper()).idle()
        val tab = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<ContactsFragment>().single()
        val personal = tab.childFragmentManager.findFragmentByTag("f0") as ContactsListFragment
        // The list must hold all three contacts before a row can be clicked; position 2 below is
        // the third contact.
        waitFor("the phone's contacts") { personal.contactsAdapter.snapshot().items.map { it.name } == listOf("Ann", "Bob", "Carl") }
        val list = personal.binding!!.contactsRecycler as RecyclerView
        // Measuring and laying out the RecyclerView at full-screen size makes it bind rows, so a
        // view holder exists at the clicked position.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // The 100 ms clock advance lets any delayed click handling run before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        // The details screen is built from the very intent the tab started, so it gets the tab's
        // extras.
        val activity = open(shadowOf(main).nextStartedActivity)
        // The user's own number arrives from the server asynchronously, and the screen is used
        // only once it shows that number.
        waitFor("the user's own number") { activity.binding.identityText.text.toString() == number }

        (row(activity).getChildAt(0) as ImageButton).performClick()
        val started = shadowOf(activity).nextStartedActivity
        // The number is passed on without its leading plus: +15550003 becomes 15550003.
        assertEquals("15550003", started.getStringExtra("to"))
        // The conversation screen then starts the video screen by itself, so its started intents
        // are polled.
        val conversation = Robolectric.buildActivity(ChatTimeline::class.java, started).setup().get()
        var video: Intent? = null
        waitFor("the video screen") { video = shadowOf(conversation).nextStartedActivity; video != null }
        assertEquals(VideoChatActivity::class.java.name, video!!.component!!.className)

        // a tap on the number calls it from the user's number on the call screen
        row(activity).performClick()
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(CallActivityMain::class.java.name, call.component!!.className)
        // The call goes from the user's own number, the one shown in identityText, to the
        // contact's number without its plus.
        assertEquals(number, call.getStringExtra("from"))
        assertEquals("15550003", call.getStringExtra("to"))
    }

    @Test
    fun withoutAnOwnNumberACallOffersToGetOne() {
        // The user signed in by setUp has not picked a number, so a tap on a number cannot place a
        // call.
        val activity = open(2)
        row(activity).performClick()
        confirm(activity)
        // Confirming the offer starts the screen for getting a new number.
        assertEquals(GenerateNumberActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun deletingAskedAndConfirmedRemovesTheContact() {
        val activity = open(1)
        shadowOf(activity).clickMenuItem(R.id.delete)
        confirm(activity)
        // the delete runs on the io scheduler; the screen closes when it has run
        waitFor("the screen to close") { activity.isFinishing }
        // After the delete the lookup finds no row and returns a record with an empty name.
        assertEquals("", query.findContactById(1).name)
    }

    @Test
    fun aPhoneContactEditedInTheContactsAppIsShownAgain() {
        // The controller is kept so the screen can later be paused and resumed, as on a return
        // from the contacts app.
        val controller = Robolectric.buildActivity(ContactDetailsActivity::class.java,
            Intent(app, ContactDetailsActivity::class.java).putExtra("contact", query.findContactById(1))).setup()
        val activity = controller.get()
        shadowOf(activity).clickMenuItem(R.id.edit)
        val edit = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_EDIT, edit.action)
        // The edit intent targets the contact's URI by its contact id, here 1.
        assertEquals("content://com.android.contacts/contacts/1", edit.data.toString())
        // the contacts app saves the new name; the details screen comes back
        app.contentResolver.delete(android.net.Uri.parse("content://com.android.contacts/contacts/1"), null, null)
        app.contentResolver.insert(Phone.CONTENT_URI, ContentValues().apply {
            put("contact_id", 1L); put("display_name", "Anna"); put("lookup", "key0")
            put("data1", "+15550001"); put("data2", Phone.TYPE_MOBILE)
        })
        // Returning to the screen runs onResume, which is expected to reload the contact; the
        // title is polled because the reload is asynchronous.
        controller.pause().resume()
        waitFor("the new name") { activity.binding.detailsToolBarTitle.text.toString() == "Anna" }
    }

    @Test
    fun aCompanyContactIsEditedThroughTheServer() {
        val activity = openCompanyContact(onServer = true)
        shadowOf(activity).clickMenuItem(R.id.edit)
        shadowOf(Looper.getMainLooper()).idle()
        // For a company contact the edit item opens the dialog tagged ADD_CONTACT_DIALOG instead
        // of the contacts app.
        val dialog = activity.supportFragmentManager.findFragmentByTag("ADD_CONTACT_DIALOG") as DialogFragment
        dialog.requireView().findViewById<EditText>(R.id.firstName).setText("Diana")
        dialog.requireView().findViewById<android.view.View>(R.id.saveButton).performClick()
        // The dialog's removal is the signal that the save has finished, so the server is queried
        // only after it.
        waitFor("the dialog to close") { activity.supportFragmentManager.findFragmentByTag("ADD_CONTACT_DIALOG") == null }
        val onServer = app.component.ringFourApi.get().getCompanyContacts(token, 0, "").blockingGet()
        // The server keeps the last name and now holds the new first name.
        assertEquals(listOf("Diana Lee"), onServer.map { it.getFullName() })
    }

    @Test
    fun anEditTheServerRefusesIsTold() {
        val activity = openCompanyContact(onServer = false)
        shadowOf(activity).clickMenuItem(R.id.edit)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("ADD_CONTACT_DIALOG") as DialogFragment
        // Saves the unchanged values of a contact the server does not have.
        dialog.requireView().findViewById<android.view.View>(R.id.saveButton).performClick()
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.contact_not_saved) }
        // After a refusal the dialog stays open.
        assertTrue(dialog.isAdded)
    }

    @Test
    fun deletingACompanyContactRemovesItFromTheServer() {
        val activity = openCompanyContact(onServer = true)
        shadowOf(activity).clickMenuItem(R.id.delete)
        confirm(activity)
        waitFor("the screen to close") { activity.isFinishing }
        // After the delete, the server lists no company contacts for this user.
        assertEquals(0, app.component.ringFourApi.get().getCompanyContacts(token, 0, "").blockingGet().size)
    }

    /**
     * The backend server runs once for the class and is shared through AppStart.
     */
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
