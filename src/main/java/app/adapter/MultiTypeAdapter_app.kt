package app.adapter

import app.contacts.DismissListener
import com.zenretro.api.data.Pricing
import com.zenretro.ui.mainscreen.fragments.DialPadFragment

/**
 * The app's kinds of the merged MultiTypeAdapter.kt, which stays left out of the build (its other
 * kinds are Play services sign-in and measurement, Glide, Gson and RxJava internals). Kind 14
 * carries BaseScreenActivity in delegate to PermissionExplainDialog (read by ClickActionListener
 * kind 4); kind 23 answers DialPadFragment's SubscribeBottomDialog. Bodies as in that file.
 */
class MultiTypeAdapter(val delegate: Any?, val kind: Int) : DismissListener {

    /** The subscribe dialog's accept (a plan or the activate button) is the plan choice. */
    override fun onAccept(type: String) = markNumberDialed()

    /** Collapsing the subscribe dialog shows the numbers' state again. */
    override fun onDismiss() = resetDialPad()

    /**
     * Does nothing. No method here reads kind, so every kind behaves the same.
     */
    fun onReset() {
    }

    fun markNumberDialed() {
        val fragment = delegate as DialPadFragment
        val editor = fragment.preferences.edit()
        // The key is the selected number written twice in a row; when no identity is selected this
        // becomes the text "nullnull".
        editor.putBoolean(fragment.selectedIdentity?.number + fragment.selectedIdentity?.number, true).apply()
        // When no identity is selected, the subscription gets "" while the preference key above
        // gets "nullnull".
        val purchaser = fragment.stripeGateway
        purchaser.startSubscription(fragment.selectedIdentity?.number ?: "")
    }

    fun setPricing(mPricing: Pricing) {
        // Every method but onReset casts delegate to DialPadFragment, so kind 14's delegate throws
        // ClassCastException here.
        val purchaser = (delegate as DialPadFragment).stripeGateway
        purchaser.startPurchase(mPricing)
    }

    /**
     * The identities are reloaded every time the dialog is dismissed, even if nothing was bought.
     */
    fun resetDialPad() {
        (delegate as DialPadFragment).viewModelDialPad.loadIdentities()
    }
}
