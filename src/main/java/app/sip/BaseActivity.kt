package app.sip

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import enterprise.EnterpriseManager
import javax.inject.Inject

/**
 * Base of the app's screens. The graph fills enterpriseManager when a screen calls
 * AndroidInjection.inject(this) in onCreate.
 */
open class BaseActivity : CommonActivity() {

    @Inject
    lateinit var enterpriseManager: EnterpriseManager

    var analytics: FirebaseAnalytics? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics = FirebaseAnalytics.getInstance(this)
    }

    /** Shows the back arrow in the action bar that the screen has set. */
    fun setupActionBar(activity: AppCompatActivity = this) {
        activity.supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
    }

    fun hideKeyboard(view: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
