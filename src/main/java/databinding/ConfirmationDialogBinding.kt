/*
 * Holds the pricing screen's root ConstraintLayout and fifteen of its child views. The caller
 * passes every view in already looked up; nothing here searches for or checks them. @JvmField
 * exposes each one to Java as a public field, without a getter.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of the pricing screen (layout pricing_activity_layout). */
class ConfirmationDialogBinding(
    private val rootView: ConstraintLayout,
    @JvmField val balance: TextView,
    @JvmField val descOne: AppCompatTextView,
    @JvmField val out: TextView,
    @JvmField val outPrice: TextView,
    @JvmField val outPriceText: TextView,
    @JvmField val outPriceTextTwo: TextView,
    @JvmField val outPriceTwo: TextView,
    @JvmField val outText: TextView,
    @JvmField val outTextTwo: TextView,
    @JvmField val outTwo: TextView,
    @JvmField val pricingNumberToolbar: Toolbar,
    @JvmField val randomAreaCodePrice: TextView,
    @JvmField val randomAreaCodeTitle: TextView,
    @JvmField val selectAreaCodeDetails: TextView,
    @JvmField val selectAreaCodeTitle: TextView
) : ViewBinding {
    /**
     * Returns the root typed as View, although it is held as a ConstraintLayout.
     */
    override fun getRoot(): View = rootView
}
