package app.ui.callbacks

import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import com.zenretro.message.NewMessageActivity
import com.zenretro.newnumber.GenerateNumberActivity
import com.zenretro.payment.PriceActivity
import com.zenretro.ui.mainscreen.BaseScreenActivity

/**
 * The main screen's buttons (BaseScreenActivity, DestinationChangeListener), by kind: 0 new
 * message; 1 upgrade, 2 balance, 3 add credit, 10 payment: the prices; 4 log out; 5 privacy,
 * 6 web site, 9 FAQ, 13 follow, 15 watch: the company's pages; 7 a new number; 8 a new contact;
 * 11 rate the app; 12 ask support; 14 delete the account.
 */
class MainScreenClickListener(private val activity: BaseScreenActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Kinds that are not listed, 15 among them, open the tutorials page.
        when (kind) {
            0 -> activity.startActivity(Intent(activity, NewMessageActivity::class.java))
            // All four kinds open the price screen without extras, so that screen cannot tell
            // which button was tapped.
            1, 2, 3, 10 -> activity.startActivity(Intent(activity, PriceActivity::class.java))
            4 -> {
                activity.viewModel.logout()
                activity.logout()
            }
            5 -> activity.openBrowser("$SITE/privacy-policy")
            6 -> activity.openBrowser(SITE)
            7 -> activity.startActivity(Intent(activity, GenerateNumberActivity::class.java))
            // Kinds 8, 11 and 12 rely on another app. startActivity throws
            // ActivityNotFoundException when no app handles the intent.
            8 -> activity.startActivity(Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI))
            9 -> activity.openBrowser("$SITE/faq")
            11 -> activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
            )
            // ACTION_SENDTO with a mailto: uri offers only email apps.
            12 -> activity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@company.example")))
            13 -> activity.openBrowser("$SITE/follow")
            14 -> activity.openBrowser("$SITE/delete-account")
            else -> activity.openBrowser("$SITE/tutorials")
        }
    }

    companion object {
        /**
         * Every web page opened here is a path under this one base address.
         */
        const val SITE = "https://www.company.example"
    }
}
