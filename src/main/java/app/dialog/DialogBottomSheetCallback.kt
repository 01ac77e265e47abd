/*
 * Dismisses the fragment once its sheet is hidden, and fades the fragment's view while the sheet
 * is dragged below its collapsed position.
 */
package app.dialog

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class DialogBottomSheetCallback(
        private val fragment: BottomSheetPickerFragment)
    : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            fragment.dismissAllowingStateLoss()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // An offset of -0.25 gives alpha 0.75, and offsets of zero or above keep the view opaque.
        fragment.view?.let { v ->
            v.alpha = if (slideOffset < 0) 1.0f + slideOffset else 1.0f
        }
    }
}
