package app.dialog

import android.net.Uri
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class DialogClickListener(
    private val fragment: BottomSheetPickerFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // Expand the sheet if it is not expanded yet; otherwise scroll the grid back to the top.
                if (fragment.bottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
                    fragment.bottomSheetBehavior.state =
                            BottomSheetBehavior.STATE_EXPANDED
                } else {
                    // Reached only when already expanded; mediaGridAdapter must be non-null by
                    // then or this throws.
                    fragment.mediaGridAdapter!!.recyclerView.smoothScrollToPosition(0)
                }
            }
            else -> {
                // Hand the selected media to the receiver, then close the sheet.
                val receiver = fragment.attachmentReceiver
                if (receiver != null) {
                    val state = fragment.selectedMediaState()
                    val uris = ArrayList<Uri>(state.selectedIndices.size)
                    for (index in state.selectedIndices) {
                        // Indices outside mediaUris are skipped, so the receiver may get fewer
                        // URIs than were selected.
                        val uri = state.mediaUris.getOrNull(index.toInt()) ?: continue
                        uris.add(uri)
                    }
                    receiver.addAttachments(uris)
                }
                // Dismisses even with no receiver; allowing state loss avoids an exception if
                // state was already saved.
                fragment.dismissAllowingStateLoss()
            }
        }
    }

}
