package app.sip

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.zenretro.app.R

/**
 * The activity under every screen: it tells the user when a request could not reach the network.
 */
open class CommonActivity : AppCompatActivity() {

    fun showNoInternetSnackbar() {
        val root = findViewById<View>(android.R.id.content) ?: return
        Snackbar.make(root, R.string.no_internet_connection, Snackbar.LENGTH_LONG).show()
    }

    fun showNoConnection() = showNoInternetSnackbar()
}
