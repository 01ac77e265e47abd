package app.sip

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenretro.app.R
import enterprise.EnterpriseManager
import javax.inject.Inject

/**
 * Base of the app's screens (also named CommonActivity). The graph fills enterpriseManager when a
 * screen calls AndroidInjection.inject(this) in onCreate.
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * lateinit: reading this before the screen injects itself throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var enterpriseManager: EnterpriseManager

    /**
     * Stays null until onCreate, so callers reach it through ?.
     */
    var analytics: FirebaseAnalytics? = null

    /** The snackbar on show, which its own button dismisses. */
    @JvmField
    var snackbar: Snackbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics = FirebaseAnalytics.getInstance(this)
    }

    /** Shows the back arrow in the action bar that the screen has set. */
    fun setupActionBar(activity: AppCompatActivity = this) {
        // supportActionBar is null when the screen has set no action bar; then nothing happens.
        activity.supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
    }

    fun hideKeyboard(view: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags 0 hide the keyboard however it was shown, not only when it was shown implicitly.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Tells the user that a request could not reach the network. */
    fun showNoInternetSnackbar() = showSnackbar(R.string.no_internet_connection, 0)

    /** Tells the user that the server could not be reached. */
    fun showNoConnection() = showSnackbar(R.string.no_connection, 1)

    companion object {
        /** Shows a short message from a screen's result handler (a failed step's text). */
        @JvmStatic
        fun showMessage(activity: Context, message: String) {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        }
    }

    private fun showSnackbar(message: Int, kind: Int) {
        // Before the screen has a content view, nothing is shown and snackbar keeps its previous
        // value.
        val root = findViewById<View>(android.R.id.content) ?: return
        // LENGTH_INDEFINITE keeps the snackbar up until its action dismisses it. A newer snackbar
        // replaces the reference, but the older one stays on screen. The kind (0 no internet, 1 no
        // connection) goes to the dismiss listener.
        snackbar = Snackbar.make(root, message, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.dismiss, SnackbarDismissListener(this, kind))
            .also { it.show() }
    }
}
