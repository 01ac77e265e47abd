package com.zenretro.message

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.zenretro.api.data.Identity
import com.zenretro.chat.ChatTimeline
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The new-message screen takes a typed number valid for the sending number's country and opens its
 * conversation; a number of another country is refused and nothing opens.
 */
@RunWith(RobolectricTestRunner::class)
class NewMessageActivityTest {
    private val own = Identity.empty().copy(number = "+12125550100", country = "us", dateExpire = "2999-01-01T00:00:00.000Z")

    private fun typeAndSend(text: String): NewMessageActivity {
        val activity = Robolectric.buildActivity(NewMessageActivity::class.java).setup().get()
        activity.identity = own
        val input = activity.binding.drawerContainer as EditText
        input.setText(text)
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        return activity
    }

    @Test
    fun aTypedNumberOpensItsConversation() {
        val activity = typeAndSend("(212) 555-0199")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ChatTimeline::class.java.name, started.component!!.className)
        assertEquals("+12125550100", started.getStringExtra("from"))
        assertEquals("12125550199", started.getStringExtra("to"))
        assertFalse(started.getBooleanExtra("is_incoming", true))
    }

    @Test
    fun aNumberOfAnotherCountryIsRefused() {
        val activity = typeAndSend("+44 20 7946 0018")
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
