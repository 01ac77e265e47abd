/*
 * Exercises the contacts tab of the main screen against a contacts provider that is registered
 * under the system contacts authority and filled with three phone contacts before each test. Each
 * test opens the main screen, switches the bottom navigation to contacts and finds the contacts
 * fragment and its list pages in the fragment managers by tag. Results arrive asynchronously, so
 * checks go through a polling helper that idles the main looper between tries. The enterprise test
 * signs in through the app against a backend server started once for the class, adds company
 * contacts over the API and refreshes the profile before it opens the tab.
 */
package com.zenretro.contacts

import android.content.ContentValues
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.os.Looper
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.widget.EditText
import app.contact.ContactRecord
import app.contacts.ui.ContactSearchFragment
import app.contacts.ui.ContactsListFragment
import app.contacts3.PhoneRowsProvider
import app.contacts4.NewMessageAdapter
import backend.BackendServer
import start.AppStart
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.zenretro.RingApplication
import com.zenretro.api.data.CompanyContactsItem
import com.zenretro.app.R
import com.zenretro.contacts.contactdetails.ContactDetailsActivity
import com.zenretro.ui.mainscreen.BaseScreenActivity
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
 * The contacts tab of the main screen: the phone's three contacts are listed once the contacts
 * permission is granted and the search box narrows them; a denied permission is told; an
 * enterprise account also gets the company tab with the server's company contacts, which the
 * search box narrows too.
 */
@RunWith(RobolectricTestRunner::class)
class ContactsFragmentTest {

    private val app get() = RuntimeEnvironment.getApplication() as RingApplication

    @Before
    fun setUp() {
        // Registering the provider under the contacts authority sends the inserts below, and the
        // app's own queries on Phone.CONTENT_URI, to it.
        Robolectric.buildContentProvider(PhoneRowsProvider::class.java).create(ProviderInfo().apply { authority = "com.android.contacts" })
        // Contact ids run from 1 to 3, with lookup keys key0 to key2 and one mobile number each.
        listOf("Ann" to "+15550001", "Bob" to "+15550002", "Carl" to "+15550003").forEachIndexed { i, (name, number) ->
            app.contentResolver.insert(Phone.CONTENT_URI, ContentValues().apply {
                put("contact_id", i + 1L); put("display_name", name); put("lookup", "key$i")
                put("data1", number); put("data2", Phone.TYPE_MOBILE)
            })
        }
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        // Polls for up to 10 seconds of wall time and fails with the given description once that
        // has passed.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            // The short real sleep gives background threads time to finish work whose results the
            // next idle then runs on the main looper.
            Thread.sleep(20)
        }
    }

    private fun contactsTab(): Pair<BaseScreenActivity, ContactsFragment> {
        val activity = Robolectric.buildActivity(BaseScreenActivity::class.java).setup().get()
        // Selecting the item only queues the fragment switch; the idle below lets it commit before
        // the fragments are looked up.
        activity.findViewById<BottomNavigationView>(R.id.bvNavigationToolBar).selectedItemId = R.id.navigation_contacts
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        // The contacts fragment is a child of the primary navigation fragment; single() fails the
        // test if there is none or more than one.
        return activity to host.childFragmentManager.fragments.filterIsInstance<ContactsFragment>().single()
    }

    private fun names(adapter: NewMessageAdapter): List<String> {
        // Idles first so that adapter updates already posted are applied before the snapshot is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        return adapter.snapshot().items.map { it.name }
    }

    /**
     * The fragment tagged f0 is the tab's first page, the one listing the phone's contacts; f1 is
     * the company page.
     */
    private fun personal(fragment: ContactsFragment) =
        (fragment.childFragmentManager.findFragmentByTag("f0") as ContactsListFragment).contactsAdapter

    @Test
    fun listsThePhonesContactsAndTheSearchNarrowsThem() {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS)
        // Bob's second number: he is still listed once
        app.contentResolver.insert(Phone.CONTENT_URI, ContentValues().apply {
            // The contact id and lookup key are those of the second contact, so this row adds a
            // number to an existing contact rather than a new one.
            put("contact_id", 2L); put("display_name", "Bob"); put("lookup", "key1"); put("data1", "+15550022"); put("data2", Phone.TYPE_WORK)
        })
        val (_, fragment) = contactsTab()
        waitFor("the phone's contacts") { names(personal(fragment)) == listOf("Ann", "Bob", "Carl") }
        (fragment.binding!!.stickyIndex as EditText).setText("Bo")
        // Moves the looper clock 600 ms ahead so any delayed search work scheduled on it can run.
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS)
        waitFor("the search") { names(personal(fragment)) == listOf("Bob") }
    }

    @Test
    fun aDeniedPermissionIsToldAndNothingIsListed() {
        // No permission is granted in this test, so opening the tab makes the activity ask for
        // both contacts permissions.
        val (activity, fragment) = contactsTab()
        // the system dialog's answer: both contacts permissions denied
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS),
            request.requestedPermissions.toList())
        // Answers every requested permission with PERMISSION_DENIED, with the array sized to the
        // request so that the two arrays match.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.permission_required), ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), names(personal(fragment)))
    }

    @Test
    fun anEnterpriseAccountGetsTheCompanyTabWithTheServersContacts() {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS)
        val token = AppStart.signInThroughApp("staff@acme.example")
        // The account becomes enterprise on the server after sign-in; the profile fetch below is
        // what brings that to the app before the tab is built.
        server.makeEnterprise("staff@acme.example")
        // The two company contacts are added with blocking calls, so they exist on the server
        // before anything reads them.
        app.component.ringFourApi.get().run {
            addContact(token, CompanyContactsItem("Acme", "Dana", "Lee", "15550201")).blockingGet()
            addContact(token, CompanyContactsItem("Acme", "Eve", "Ray", "15550202")).blockingGet()
        }
        app.component.profileRepository.get().fetchProfile().blockingGet()
        val (activity, fragment) = contactsTab()
        val tabs = fragment.binding!!.progressContact as TabLayout
        // Visible tabs show that the enterprise profile reached the fragment.
        assertEquals(View.VISIBLE, tabs.visibility)
        tabs.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val company = fragment.childFragmentManager.findFragmentByTag("f1") as ContactSearchFragment
        // Company contacts are listed by full name, first name then last name.
        waitFor("the company contacts") { names(company.contactsAdapter) == listOf("Dana Lee", "Eve Ray") }

        // a company contact opens its details, as a company contact
        val list = company.binding!!.contactsRecycler as androidx.recyclerview.widget.RecyclerView
        // Measuring with unspecified specs and laying out at 1080 by 1920 makes the RecyclerView
        // bind rows; without it, findViewHolderForAdapterPosition finds no holder.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Position 1 is the second company contact.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ContactDetailsActivity::class.java.name, started.component!!.className)
        assertEquals("Eve Ray", started.getParcelableExtra<ContactRecord>("contact")!!.name)
        // The started intent carries the contact as a ContactRecord extra and a company flag set
        // to true.
        assertTrue(started.getBooleanExtra("company", false))

        // the search box narrows the company contacts too
        (fragment.binding!!.stickyIndex as EditText).setText("Eve")
        waitFor("the company search") { names(company.contactsAdapter) == listOf("Eve Ray") }
    }

    /**
     * The backend server is started once before all the tests of the class and stopped after them;
     * server returns the instance shared through AppStart.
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
