package com.zenretro.contacts.contactdetails

import android.Manifest
import android.app.Application
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ProviderInfo
import android.os.Looper
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.DialogFragment
import app.contacts3.ContactsQuery
import app.contacts3.PhoneRowsProvider
import backend.BackendServer
import app.injection.NetworkModule
import com.zenretro.app.R
import com.zenretro.chat.ChatTimeline
import com.google.gson.Gson
import com.zenretro.api.data.Identity
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A phone contact's details screen, opened as the contacts list opens it: its numbers with the
 * call, message and video buttons, and its delete item, which removes it from the phone.
 */
@RunWith(RobolectricTestRunner::class)
class ContactDetailsActivityTest {

    private lateinit var server: BackendServer
    private lateinit var query: ContactsQuery

    @Before
    fun setUp() {
        server = BackendServer().start(0)
        System.setProperty(NetworkModule.BASE_URL_PROPERTY, server.baseUrl())
        val app: Application = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        Robolectric.buildContentProvider(PhoneRowsProvider::class.java).create(ProviderInfo().apply { authority = "com.android.contacts" })
        query = ContactsQuery(app.contentResolver, app, PhoneNumberUtil.createInstance(app))
        listOf("Ann" to "+15550001", "Bob" to "+15550002", "Carl" to "+15550003").forEachIndexed { i, (name, number) ->
            app.contentResolver.insert(Phone.CONTENT_URI, ContentValues().apply {
                put("contact_id", i + 1L); put("display_name", name); put("lookup", "key$i")
                put("data1", number); put("data2", Phone.TYPE_MOBILE)
            })
        }
        // the chosen "from" number of the user
        app.getSharedPreferences(app.packageName + "_preferences", 0).edit()
            .putString("primary_number", Gson().toJson(Identity.empty().copy(number = "+12125550100", country = "us"))).apply()
    }

    @After
    fun tearDown() = server.stop()

    private fun open(contactId: Long) = Robolectric.buildActivity(ContactDetailsActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ContactDetailsActivity::class.java)
            .putExtra("contact", query.findContactById(contactId))).setup().get()

    @Test
    fun theAudioButtonOpensTheConversationWithTheNumber() {
        val activity = open(2)
        assertEquals("Bob", activity.binding.detailsToolBarTitle.text.toString())
        val row = activity.binding.numberContainer.getChildAt(0) as ViewGroup
        // video, audio, camera, divider, number, type
        (row.getChildAt(1) as ImageButton).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ChatTimeline::class.java.name, started.component!!.className)
        // the number in its national form (libphonenumber's metadata), digits only
        assertEquals("15550002", started.getStringExtra("to"))
        assertEquals(false, started.getBooleanExtra("create_video", true))
    }

    @Test
    fun deletingAskedAndConfirmedRemovesTheContact() {
        val activity = open(1)
        shadowOf(activity).clickMenuItem(R.id.delete)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("SHOULD_BE_NUMBER") as DialogFragment
        dialog.requireView().findViewById<android.view.View>(R.id.buttonOk).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", query.findContactById(1).name)
        assertTrue(activity.isFinishing)
    }
}
