/*
 * Opens BaseActivity under Robolectric, shows its no-internet Snackbar and checks that it stays up
 * until its action button is clicked.
 */
package app.sip

import com.google.android.material.snackbar.Snackbar
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.widget.Button

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    @Test
    fun theNoInternetSnackbarStaysUntilItsButtonDismissesIt() {
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        activity.showNoInternetSnackbar()
        // Showing and dismissing a Snackbar is posted to the main looper, so the looper is drained
        // before each check.
        shadowOf(Looper.getMainLooper()).idle()
        val snackbar: Snackbar = activity.snackbar!!
        assertTrue(snackbar.isShownOrQueued)

        // The click goes to the Snackbar's action button, found by the Material library's own view
        // id.
        snackbar.view.findViewById<Button>(com.google.android.material.R.id.snackbar_action).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(snackbar.isShownOrQueued)
    }
}
