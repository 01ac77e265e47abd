package app.ui

import android.content.Intent
import android.os.Bundle
import com.zenretro.contacts.contactdetails.ContactDetailsActivity
import com.zenretro.selectidentity.SelectIdentityActivity
import com.zenretro.ui.mainscreen.BaseScreenActivity
import io.reactivex.functions.Consumer
import permissions.PermissionCallback

/*
 * The app's kinds of the merged MultiDispatcher (MultiDispatcher.kt, left out: its other roles call
 * private lambdas of Material and the Facebook SDK's model manager): ClickHandler's consumers (0 to
 * 2), the main screen's permission answer (10) and the contact screen's no-number dialog (0).
 */
class MultiDispatcher(
    val target: Any,
    val kind: Int
) : Consumer<Any>, PermissionCallback, () -> Unit {

    override fun accept(o: Any) {
        // Every listed kind and the fallback do the same cast and call, so any kind works as long
        // as target is a one-argument function.
        @Suppress("UNCHECKED_CAST")
        (target as (Any) -> Unit).invoke(o)
    }

    override fun onPermissionResult(
        granted: Boolean,
        perms: java.util.ArrayList<String>?,
        denied: java.util.ArrayList<String>
    ) {
        val activity = target as BaseScreenActivity
        val qrCodeData = Bundle().apply {
            putString("status", "accepted")
        }
        // The result is logged as accepted whatever granted and denied hold.
        activity.analytics?.logEvent("r4_permission_microphones", qrCodeData)
    }

    /**
     * The OK action of the contact screen's no-number dialog (ClickActionListener kind 14): the
     * user picks one of their numbers.
     */
    override fun invoke() {
        val activity = target as ContactDetailsActivity
        activity.startActivity(Intent(activity, SelectIdentityActivity::class.java))
    }
}
