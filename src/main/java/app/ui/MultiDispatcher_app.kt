package app.ui

import com.xwray.groupie.Item
import com.xwray.groupie.OnItemClickListener
import android.content.Intent
import android.os.Bundle
import android.view.View
import chat.ChatItem
import com.zenretro.chat.ChatTimeline
import com.zenretro.contacts.contactdetails.ContactDetailsActivity
import com.zenretro.newnumber.NumberDetailsActivity
import com.zenretro.selectidentity.SelectIdentityActivity
import com.zenretro.ui.mainscreen.BaseScreenActivity
import com.zenretro.ui.mainscreen.fragments.ChatFragment
import io.reactivex.SingleSource
import permissions.PermissionCallback
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * The app's kinds of the merged MultiDispatcher.kt, which stays left out of the build (its other
 * kinds call private lambdas of Material, MSAL's token handler, Stripe and the Facebook SDK model
 * manager). Bodies as in that file: kinds 0, 1, 2 (app.ui.ClickHandler), 22 and 23 (ChatFragment)
 * are consumers, 21 (ChatFragment) a mapping, 10 (ClickActionListener) the main screen's
 * microphone permission answer, 24 (ChatFragment) the chat list's item click, and kind 0 also the
 * OK action of the contact screen's no-number dialog (ClickActionListener kind 14).
 */
class MultiDispatcher(
    val target: Any,
    val kind: Int
) : Consumer<Any>, Function<Any, Any?>, PermissionCallback, OnItemClickListener, () -> Unit {

    /**
     * The target must be a one-argument function; anything else throws ClassCastException.
     */
    override fun accept(o: Any) {
        // Every listed kind and the fallback do the same cast and call, so any kind works as long
        // as target is a one-argument function.
        when (kind) {
            0 -> (target as (Any) -> Unit).invoke(o)
            1 -> (target as (Any) -> Unit).invoke(o)
            2 -> (target as (Any) -> Unit).invoke(o)
            22 -> (target as (Any) -> Unit).invoke(o)
            23 -> (target as (Any) -> Unit).invoke(o)
            else -> (target as (Any) -> Unit).invoke(o)
        }
    }

    /**
     * Kind 21 differs from the others only in the declared result type; the cast is unchecked, so
     * a wrong result type shows up only where the caller uses the value.
     */
    override fun apply(i: Any): Any? = when (kind) {
        21 -> (target as (Any) -> CharSequence?).invoke(i)
        else -> {
            (target as (Any) -> SingleSource<*>?).invoke(i)
        }
    }

    override fun onPermissionResult(
        granted: Boolean,
        perms: java.util.ArrayList<String>?,
        denied: java.util.ArrayList<String>
    ) {
        // For kind 10 the target must be a BaseScreenActivity. analytics is null before the
        // activity's onCreate, and then no event is logged.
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
        // The identity screen starts with no extras; nothing from the contact is passed to it.
        val activity = target as ContactDetailsActivity
        activity.startActivity(Intent(activity, SelectIdentityActivity::class.java))
    }

    override fun onItemClick(item: Item, view: View) {
        // For kind 24 the target must be a ChatFragment and the item a ChatItem; anything else
        // throws ClassCastException.
        val fragment = target as ChatFragment
        val chatItem = item as ChatItem
        val record = chatItem.callRecord
        val highlighted = chatItem.highlighted
        val intent = Intent(
            fragment.context,
            if (highlighted) NumberDetailsActivity::class.java else ChatTimeline::class.java
        )
        // A highlighted item opens number details keyed by identity; any other item opens the
        // timeline with the full set of call extras.
        if (highlighted) {
            intent.putExtra("from_notification", true)
            // Number details gets only the identity. The from number, country and label are sent
            // only to the timeline.
            intent.putExtra("to", record.identity)
        } else {
            intent.putExtra("from", record.fromNumber)
            intent.putExtra("to", record.toNumber)
            intent.putExtra("country_code", record.country)
            // is_incoming is sent as a boolean extra, so the timeline must read it with
            // getBooleanExtra.
            intent.putExtra("is_incoming", record.isIncoming)
            intent.putExtra("label", record.label)
        }
        // Fragment.startActivity throws IllegalStateException when the fragment is no longer
        // attached to its host.
        fragment.startActivity(intent)
    }
}
