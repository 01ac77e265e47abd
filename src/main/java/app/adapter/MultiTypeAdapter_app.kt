package app.adapter

import app.contacts.DismissListener
import com.zenretro.api.data.Pricing
import com.zenretro.ui.mainscreen.fragments.DialPadFragment

/*
 * The app's kinds of the merged MultiTypeAdapter (MultiTypeAdapter.kt, left out: its other kinds
 * are Play services sign-in and measurement, Glide, Gson and RxJava internals): the main screen's
 * holder for the permission dialog (14, read back as delegate) and the dial pad's answer to its
 * subscribe dialog (23).
 */
class MultiTypeAdapter(val delegate: Any?, val kind: Int) : DismissListener {

    fun onReset() {
    }

    fun markNumberDialed() {
        val fragment = delegate as DialPadFragment
        val editor = fragment.preferences.edit()
        // The key is the selected number written twice in a row; when no identity is selected this
        // becomes the text "nullnull".
        editor.putBoolean(fragment.selectedIdentity?.number + fragment.selectedIdentity?.number, true).apply()
        val purchaser = fragment.stripeGateway
        purchaser.startSubscription(fragment.selectedIdentity?.number ?: "")
    }

    fun setPricing(mPricing: Pricing) {
        val purchaser = (delegate as DialPadFragment).stripeGateway
        purchaser.startPurchase(mPricing)
    }

    fun resetDialPad() {
        (delegate as DialPadFragment).viewModelDialPad.loadIdentities()
    }

    /** The subscribe dialog's accept (a plan or the activate button) is the plan choice. */
    override fun onAccept(type: String) = markNumberDialed()

    /** Collapsing the subscribe dialog loads the numbers again. */
    override fun onDismiss() = resetDialPad()
}
