package app.clicks

import android.view.View
import org.robolectric.RuntimeEnvironment
import app.bridge.ActionCallback
import com.zenretro.customelements.DialpadCustomView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import androidx.fragment.app.FragmentActivity

/**
 * The dial pad's backspace (kind 2) and the permission request that ActionCallback kind 0 builds
 * for the permission dialog's button (kind 4).
 */
@RunWith(RobolectricTestRunner::class)
class ClickActionListenerTest {

    /**
     * The dial pad formats the number as it is typed, so the cursor or selection is set around
     * digits of the shown text (from the digit [from] up to and including the digit [to]), and the
     * digits left are read back.
     */
    private fun backspace(from: Char?, to: Char): String {
        val dialpad = DialpadCustomView(RuntimeEnvironment.getApplication(), null)
        dialpad.input.setText("12345")
        val shown = dialpad.input.text.toString()
        val end = shown.indexOf(to) + 1
        dialpad.input.setSelection(if (from == null) end else shown.indexOf(from), end)
        ClickActionListener(dialpad, 2).onClick(View(dialpad.context))
        return dialpad.input.text.toString().filter { it.isDigit() }
    }

    @Test
    fun backspaceDeletesTheDigitBeforeTheCursorOrTheSelection() {
        assertEquals("1235", backspace(null, '4'))
        assertEquals("125", backspace('3', '4'))
        // the cursor before the first digit deletes nothing
        val dialpad = DialpadCustomView(RuntimeEnvironment.getApplication(), null)
        dialpad.input.setText("12345")
        val shown = dialpad.input.text.toString()
        dialpad.input.setSelection(0)
        ClickActionListener(dialpad, 2).onClick(View(dialpad.context))
        assertEquals(shown, dialpad.input.text.toString())
    }

    @Test
    fun notificationsAreARegularRequestOnNewAndroid() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val request = ActionCallback(0, null, activity)
            .requestFor("android.permission.RECORD_AUDIO", "android.permission.POST_NOTIFICATIONS",
                "android.permission.SYSTEM_ALERT_WINDOW")
        assertEquals(setOf("android.permission.RECORD_AUDIO", "android.permission.POST_NOTIFICATIONS"),
            request.normalPermissions)
        assertEquals(setOf("android.permission.SYSTEM_ALERT_WINDOW"), request.specialPermissions)
        assertTrue(request.activity === activity)
    }
}
