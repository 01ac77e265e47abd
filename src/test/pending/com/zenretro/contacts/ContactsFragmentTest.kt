package com.zenretro.contacts

import android.Manifest
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.os.Looper
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.widget.EditText
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.contacts.ui.ContactsListFragment
import app.contacts3.PhoneRowsProvider
import app.injection.NetworkModule
import backend.BackendServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenretro.app.R
import com.zenretro.ui.mainscreen.BaseScreenActivity
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The contacts tab of the main screen: the phone's three contacts are listed once the contacts
 * permission is granted, the search box narrows them, and without the permission the list says so.
 */
@RunWith(RobolectricTestRunner::class)
class ContactsFragmentTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer().start(0)
        System.setProperty(NetworkModule.BASE_URL_PROPERTY, server.baseUrl())
        Robolectric.buildContentProvider(PhoneRowsProvider::class.java).create(ProviderInfo().apply { authority = "com.android.contacts" })
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        listOf("Ann" to "+15550001", "Bob" to "+15550002", "Carl" to "+15550003").forEachIndexed { i, (name, number) ->
            resolver.insert(Phone.CONTENT_URI, ContentValues().apply {
                put("contact_id", i + 1L); put("display_name", name); put("lookup", "key$i")
                put("data1", number); put("data2", Phone.TYPE_MOBILE)
            })
        }
    }

    @After
    fun tearDown() = server.stop()

    private fun contactsTab(): Pair<BaseScreenActivity, ContactsFragment> {
        val activity = Robolectric.buildActivity(BaseScreenActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bvNavigationToolBar).selectedItemId = R.id.navigation_contacts
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        return activity to host.childFragmentManager.fragments.filterIsInstance<ContactsFragment>().single()
    }

    private fun names(fragment: ContactsFragment): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        val list = fragment.childFragmentManager.findFragmentByTag("f0") as ContactsListFragment
        val adapter = list.contactsAdapter
        return (0 until adapter.itemCount).map { adapter.snapshot()[it]!!.name }
    }

    @Test
    fun listsThePhonesContactsAndTheSearchNarrowsThem() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        val (_, fragment) = contactsTab()
        assertEquals(listOf("Ann", "Bob", "Carl"), names(fragment))
        (fragment.binding!!.stickyIndex as EditText).setText("Bo")
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS)
        assertEquals(listOf("Bob"), names(fragment))
    }

    @Test
    fun withoutThePermissionTheListSaysItIsRequired() {
        shadowOf(RuntimeEnvironment.getApplication())
            .denyPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        val (activity, _) = contactsTab()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.permission_required), ShadowToast.getTextOfLatestToast())
    }
}
