/*
 * A recycler row for one chat entry backed by a MessageDb record. bind shows the formatted remote
 * number or a placeholder, then a message preview or time, and a type icon. It also subscribes to
 * two Singles supplied by the caller, whose results reach the row on the main thread. Those
 * subscriptions are kept in two fields and disposed in unbind, together with the miss counter and
 * long-click listener, because Groupie reuses the same views for other items.
 * initializeViewBinding builds the binding by hand and fails with the name of the first missing
 * view.
 */
package chat

import android.graphics.drawable.ColorDrawable
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.ui.RxCallbackAdapter
import app.message.store.MessageDb
import com.zenretro.app.R
import com.stripe.android.paymentelement.confirmation.intent.b_2
import com.stripe.android.paymentsheet.navigation.c_2
import com.stripe.android.ui.core.elements.i
import identity.list.CopyNumberListener
import ui.binding.ExpandedItemChatLayoutBinding
import io.reactivex.Single
import util.NumberUtils
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import app.chat.timeline.RecordType
import app.rx.AppSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.xwray.groupie.GroupieViewHolder
import io.reactivex.internal.disposables.EmptyDisposable
import com.xwray.groupie.viewbinding.BindableItem

class ChatItem(
    val callRecord: MessageDb,
    val phoneNumberUtil: PhoneNumberUtil,
    val missedItems: Single<*>,
    val items: Single<*>,
    val highlighted: Boolean
) : BindableItem<ViewBinding>() {

    /**
     * Starts as the already-disposed EmptyDisposable, so unbind can dispose it safely even if bind
     * never ran.
     */
    var nameDisposable: Disposable = EmptyDisposable.INSTANCE
    var iconDisposable: Disposable = EmptyDisposable.INSTANCE

    override fun getLayout(): Int = R.layout.expanded_item_chat_layout

    /**
     * Clears every piece of per-row state that bind sets, so a recycled view does not keep the old
     * counter or long-click copy action.
     */
    override fun unbind(viewHolder: GroupieViewHolder) {
        val holder = viewHolder as com.xwray.groupie.viewbinding.GroupieViewHolder<*>
        nameDisposable.dispose()
        iconDisposable.dispose()
        val binding = holder.binding as ExpandedItemChatLayoutBinding
        binding.missCounter.apply {
            text = ""
            visibility = View.GONE
        }
        binding.root.setOnLongClickListener(null)
        super.unbind(holder)
    }

    override fun bind(viewBinding: ViewBinding, position: Int) {
        val binding = viewBinding as ExpandedItemChatLayoutBinding
        val number = binding.navigationNumbers
        val root = binding.root
        val missCounter = binding.missCounter
        val layout = binding.mainLayout
        // The foreground overlay always gets a drawable, either tinted or transparent. Recycled
        // rows therefore never keep a previous row's highlight.
        layout.foreground = if (highlighted) ColorDrawable(ContextCompat.getColor(layout.context, R.color.white_with_alpha))
            else ColorDrawable(ContextCompat.getColor(layout.context, R.color.transparent))
        // The counter is reset here as well as in unbind. It stays hidden unless the missedItems
        // subscription below reveals it.
        missCounter.visibility = View.GONE
        missCounter.text = ""
        // The label is chosen in this order: "unknown" for an incoming call with an empty
        // fromNumber; the demo label when toNumber is exactly "0123456789"; otherwise the
        // formatted remote number.
        val phoneNumber = when {
            callRecord.isIncoming && callRecord.fromNumber.isEmpty() -> {
                number.context.getString(R.string.unknown)
            }
            "0123456789" == callRecord.toNumber -> {
                root.context.getString(R.string.demo_call)
            }
            else -> {
                // The number is parsed with a leading "+" and an empty region, so it has to carry
                // its own country code. Any parse or format exception is caught by runCatching and
                // the fallback is used.
                val format = runCatching {
                    phoneNumberUtil.format(
                        phoneNumberUtil.parse(
                            "+" + if (callRecord.isIncoming) callRecord.fromNumber else callRecord.toNumber,
                            ""
                        ), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
                    )
                }
                val fromNumber = if (callRecord.isIncoming) callRecord.fromNumber else callRecord.toNumber
                // The fallback adds "+" only to purely numeric strings. For example, "4412"
                // becomes "+4412", while a non-numeric value such as a name is shown unchanged.
                val fallback = if (NumberUtils.isNumeric(fromNumber)) "+$fromNumber" else fromNumber
                format.getOrDefault(fallback)
            }
        }
        number.text = phoneNumber

        val time = binding.creditValue
        val context = time.context
        time.text = when {
            // callRecord.type is used as an index into RecordType.values(). A value outside the
            // enum's range throws ArrayIndexOutOfBoundsException during bind. Text messages show
            // the message body instead of a time.
            RecordType.values()[callRecord.type] == RecordType.TEXT_MESSAGE -> callRecord.message
            // Entries from today show only the time. Older entries show the weekday.
            DateUtils.isToday(callRecord.startTime) -> DateUtils.formatDateTime(
                context, callRecord.startTime,
                DateUtils.FORMAT_SHOW_TIME
            )
            else -> DateUtils.formatDateTime(
                context, callRecord.startTime,
                DateUtils.FORMAT_SHOW_WEEKDAY
            )
        }

        val background = AppSchedulers.io
        // Both Singles are subscribed on io and observed on the main thread, so their callbacks
        // can touch views. The Disposables are stored so unbind can cancel them if the row is
        // recycled before they finish.
        nameDisposable = missedItems.subscribeOn(background).observeOn(AndroidSchedulers.mainThread())
            .subscribe(RxCallbackAdapter(b_2(13, this, missCounter), 25), RxCallbackAdapter(i(28), 26))
        iconDisposable = items.subscribeOn(background).observeOn(AndroidSchedulers.mainThread())
            .subscribe(RxCallbackAdapter(c_2(binding, 13), 27), RxCallbackAdapter(i(29), 28))

        // The icon is picked by enum ordinal. Ordinals 1 and 4 map to the same drawable. Any
        // ordinal above 4 throws NoWhenBranchMatchedException.
        val iconResource = when (RecordType.values()[callRecord.type].ordinal) {
            0 -> R.drawable.circle_red
            1 -> 2131231128
            2 -> 2131231129
            3 -> 2131231120
            4 -> 2131231128
            else -> throw NoWhenBranchMatchedException()
        }
        binding.coast.setImageResource(iconResource)

        // Demo rows get no long-press copy action. Every other row gets one that carries the
        // displayed label, which may be the formatted number or the "unknown" string.
        if (phoneNumber != root.context.getString(R.string.demo_call)) {
            root.setOnLongClickListener(CopyNumberListener(phoneNumber, 1))
        }
    }

    /**
     * The views are looked up one by one, and id is moved forward before each lookup. If one is
     * missing, id still names it for the error message. The dev view is required but is not passed
     * to the binding.
     */
    override fun initializeViewBinding(view: View): ViewBinding {
        var id = R.id.coast
        val coast = ViewBindings.findChildViewById<ImageView>(view, R.id.coast)
        if (coast != null) {
            id = R.id.creditValue
            val creditValue = ViewBindings.findChildViewById<TextView>(view, R.id.creditValue)
            if (creditValue != null) {
                id = R.id.dev
                if (ViewBindings.findChildViewById<View>(view, R.id.dev) != null) {
                    id = R.id.missCounter
                    val missCounter = ViewBindings.findChildViewById<TextView>(view, R.id.missCounter)
                    if (missCounter != null) {
                        id = R.id.navigation_numbers
                        val navigationNumbers = ViewBindings.findChildViewById<TextView>(view, R.id.navigation_numbers)
                        if (navigationNumbers != null) {
                            val layout = view as ConstraintLayout
                            return ExpandedItemChatLayoutBinding(
                                layout, coast, creditValue, missCounter, navigationNumbers, layout
                            )
                        }
                    }
                }
            }
        }
        // This line is reached only when a lookup returned null or navigation_numbers was missing.
        // The exception names the first view that was not found.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
