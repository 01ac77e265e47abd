package app.clicks

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.zenretro.app.R
import com.zenretro.registration.RegistrationActivity
import com.zenretro.registration.newflow.CustomerInfoFragment
import com.zenretro.registration.newflow.VerifyPhoneFragment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import state.ResourceMessageState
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
 * The dial pad's backspace (kind 2), the permission request that ActionCallback kind 0 builds
 * for the permission dialog's button (kind 4), and the sign-in steps' checks of their inputs: the
 * customer info's empty fields (kind 16) and the phone number to verify (kind 18).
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
        // The dial pad inserts formatting as digits are typed, so positions are looked up in the
        // shown text rather than counted from "12345".
        val shown = dialpad.input.text.toString()
        // One past the digit `to`, so with no `from` the cursor sits right after that digit. If
        // "12345" is shown unchanged and `to` is '4', end is 4.
        val end = shown.indexOf(to) + 1
        dialpad.input.setSelection(if (from == null) end else shown.indexOf(from), end)
        ClickActionListener(dialpad, 2).onClick(View(dialpad.context))
        // Separators are dropped so that only the remaining digits are compared.
        return dialpad.input.text.toString().filter { it.isDigit() }
    }

    @Test
    fun backspaceDeletesTheDigitBeforeTheCursorOrTheSelection() {
        // A cursor after '4' removes just that digit: "12345" becomes "1235".
        assertEquals("1235", backspace(null, '4'))
        // A selection from '3' through '4' removes both digits: "12345" becomes "125".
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
        // POST_NOTIFICATIONS goes with the ordinary runtime permissions. SYSTEM_ALERT_WINDOW
        // cannot be granted through the runtime dialog, so it is kept apart.
        assertEquals(setOf("android.permission.RECORD_AUDIO", "android.permission.POST_NOTIFICATIONS"),
            request.normalPermissions)
        assertEquals(setOf("android.permission.SYSTEM_ALERT_WINDOW"), request.specialPermissions)
        // The request holds the very activity it was built for, not a copy.
        assertTrue(request.activity === activity)
    }

    private fun <F : Fragment> onSignInScreen(fragment: F, args: Bundle = Bundle()): Pair<RegistrationActivity, F> {
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java).setup().get()
        fragment.arguments = args
        // commitNow, because a plain commit stays pending until the looper runs, and the binding
        // would not exist yet.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment
    }

    @Test
    fun customerInfoNamesTheFirstEmptyField() {
        val (_, personal) = onSignInScreen(CustomerInfoFragment())
        fun submit(first: String, last: String): String? {
            personal.binding.etFirstName.setText(first)
            personal.binding.etLastName.setText(last)
            personal.binding.continueButton.performClick()
            return ShadowToast.getTextOfLatestToast()
        }
        assertEquals("First name is empty", submit("", ""))
        assertEquals("Last name is empty", submit("Ann", ""))
        // The first name is checked before the last name even when the last name is filled.
        assertEquals("First name is empty", submit("", "Lee"))

        // With is_company only the first error names the company. The names stay empty, yet the
        // next error is the country, so this form does not ask for them first.
        val (_, business) = onSignInScreen(CustomerInfoFragment(), Bundle().apply { putBoolean("is_company", true) })
        business.binding.continueButton.performClick()
        assertEquals("Company name is empty", ShadowToast.getTextOfLatestToast())
        business.binding.etCompanyName.setText("Acme")
        business.binding.continueButton.performClick()
        assertEquals("Country is empty", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPhoneNumberToVerifyIsCheckedBeforeItIsSent() {
        val (activity, fragment) = onSignInScreen(VerifyPhoneFragment())
        val input = fragment.binding!!.stickyIndex as EditText
        val send = fragment.binding!!.progressContact as View
        val steps = activity.viewModel.stepLiveData
        input.setText("+1 212 555")
        send.performClick()
        // Runs the posted main-thread work so that the step the check sets can be read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ResourceMessageState(R.string.error_number_is_too_short), steps.value)
        // a number that the server refused before as taken is told so without asking it again
        input.setText("+1 212-555-0100")
        // The key is the exact typed text, separators included, so it must match input.text for
        // the stored 409 to be found.
        activity.viewModel.errorCodes[input.text.toString()] = 409
        send.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ResourceMessageState(R.string.error_dublicate_number), steps.value)
    }
}
