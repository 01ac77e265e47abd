package com.zenretro.newnumber

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import app.contacts.EditLabelDialog
import backend.BackendServer
import com.zenretro.api.data.Identity
import com.zenretro.app.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppStart

/** The number details' label dialog: an empty label keeps it open, a label closes it. */
@RunWith(RobolectricTestRunner::class)
class NumberDetailsActivityTest {

    private val server: BackendServer get() = AppStart.server

    @Before
    fun setUp() {
        // Started before each test and stopped in tearDown, so no server outlives a test.
        AppStart.startServer()
    }

    @After
    fun tearDown() = AppStart.stopServer()

    @Test
    fun anEmptyLabelKeepsTheDialogOpen() {
        val identity = Identity.empty().copy(number = "+12125550100", country = "us", label = "Home")
        // The identity travels as the "number_details" extra; setup() takes the screen through
        // create, start and resume.
        val activity = Robolectric.buildActivity(NumberDetailsActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), NumberDetailsActivity::class.java)
                .putExtra("number_details", identity)).setup().get()
        activity.binding.editPhoneName.performClick()
        // Showing the dialog commits a fragment transaction, so the tag lookup below finds nothing
        // until the looper has run.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("EDIT_DIALOG") as EditLabelDialog
        val field = dialog.requireView().findViewById<EditText>(R.id.labelEdit)
        field.setText("")
        dialog.requireView().findViewById<android.view.View>(R.id.buttonOk).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.isAdded)
        // The dialog stayed, so the same field view is still attached and can be reused.
        field.setText("Work")
        dialog.requireView().findViewById<android.view.View>(R.id.buttonOk).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
    }
}
