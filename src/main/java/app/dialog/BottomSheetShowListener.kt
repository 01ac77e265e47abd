/*
 * On show, finds the dialog's Material bottom sheet view, gives its behavior to the fragment, sets
 * the peek height from the fragment's dimension resource and registers the fragment's sheet
 * callback.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetShowListener(
    private val dialog: Dialog,
    private val fragment: BottomSheetPickerFragment
) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        // Attach a behavior to the dialog's design bottom sheet and configure it.
        val designBottomSheetId = R.id.design_bottom_sheet
        val behavior = BottomSheetBehavior.from(dialog.findViewById<View>(designBottomSheetId))
        fragment.bottomSheetBehavior = behavior
        behavior.peekHeight = fragment.resources
                .getDimensionPixelSize(fragment.peekHeightRes)
        // This reads the behavior back through the fragment, so the assignment above must come
        // first.
        fragment.bottomSheetBehavior.addBottomSheetCallback(fragment.bottomSheetCallback.value)
    }
}
