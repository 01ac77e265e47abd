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

    private fun dialpadWith(text: String, start: Int, end: Int = start): DialpadCustomView {
        val dialpad = DialpadCustomView(RuntimeEnvironment.getApplication(), null)
        dialpad.input.setText(text)
        dialpad.input.setSelection(start, end)
        ClickActionListener(dialpad, 2).onClick(View(dialpad.context))
        return dialpad
    }

    @Test
    fun backspaceDeletesTheCharacterBeforeTheCursorOrTheSelection() {
        assertEquals("1235", dialpadWith("12345", 4).input.text.toString())
        assertEquals("125", dialpadWith("12345", 2, 4).input.text.toString())
        assertEquals("12345", dialpadWith("12345", 0).input.text.toString())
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
