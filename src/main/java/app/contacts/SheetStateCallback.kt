/*
 * Closes its SubscribeBottomDialog once the bottom sheet collapses or hides, calling the owner's
 * listener onDismiss first; sliding and every other state are ignored.
 */
package app.contacts

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetStateCallback(private val owner: SubscribeBottomDialog) :
    BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN -> {
                owner.listener?.onDismiss()
                owner.dismiss()
            }
            else -> {
            }
        }
    }
}
