/*
 * Bottom sheet callback that dismisses its VideoStartDialog when the sheet reaches state 5 or 4,
 * BottomSheetBehavior's hidden and collapsed states. Sliding is ignored.
 */
package app.contacts

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class VideoSheetCallback internal constructor(val owner: VideoStartDialog) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // A hidden or collapsed sheet closes the dialog.
        when (newState) {
            5, 4 -> owner.dismiss()
        }
    }
}
