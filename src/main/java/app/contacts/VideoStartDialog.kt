/*
 * Bottom sheet that shows a video link and lets the user copy it, send it into a chat, or close
 * the sheet. The link is read from the "link_to_video" argument in onViewCreated.
 * DialogActionListener reads it back through the link field, and reads messageHolder as well when
 * sending. The sheet is dismissed on a tap outside it, when it collapses or hides, or after the
 * link is sent. The binding exists only between onCreateView and onDestroyView.
 */
package app.contacts

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenretro.chat.ChatTimeline
import com.google.android.material.R
import ui.binding.IdentitiesFragmentBinding

class VideoStartDialog : BottomSheetDialogFragment() {
    var  binding: IdentitiesFragmentBinding? = null
    /**
     * The chat whose message input receives the link. If it is null, the invite button only
     * dismisses the dialog.
     */
    var  messageHolder: ChatTimeline? = null
    /**
     * Empty until onViewCreated reads the argument; a missing argument also leaves it empty.
     */
    var  link: String = ""

    companion object {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // touch_outside is the Material bottom sheet's outside-touch view. Replacing its listener
        // sends outside taps through DialogActionListener action 0. The dialog and its window must
        // exist by this point.
        dialog?.window!!.decorView.findViewById<View>(R.id.touch_outside)
                .setOnClickListener(DialogActionListener(this, 0))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Once shown, a collapsed or hidden sheet closes the dialog (VideoSheetCallback).
        dialog.setOnShowListener { (it as BottomSheetDialog).behavior.addBottomSheetCallback(VideoSheetCallback(this)) }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(com.zenretro.app.R.layout.video_start_dialog_layout, container, false)
        // The cast comes before the lookups, so a root that is not a CoordinatorLayout fails here
        // rather than with the missing-view message.
        val layout = view as CoordinatorLayout
        // Tracks the view being looked up so a missing one can be reported.
        var missingId = com.zenretro.app.R.id.gideHorizontal
        if (ViewBindings.findChildViewById<Guideline>(view, com.zenretro.app.R.id.gideHorizontal) != null) {
            missingId = com.zenretro.app.R.id.gideVertical
            if (ViewBindings.findChildViewById<Guideline>(view, com.zenretro.app.R.id.gideVertical) != null) {
                missingId = com.zenretro.app.R.id.imageVideo
                if (ViewBindings.findChildViewById<ImageView>(view, com.zenretro.app.R.id.imageVideo) != null) {
                    missingId = com.zenretro.app.R.id.inviteButton
                    val inviteButton = ViewBindings.findChildViewById<Button>(view, com.zenretro.app.R.id.inviteButton)
                    if (inviteButton != null) {
                        missingId = com.zenretro.app.R.id.linkCopy
                        val linkCopy = ViewBindings.findChildViewById<TextView>(view, com.zenretro.app.R.id.linkCopy)
                        if (linkCopy != null) {
                            missingId = com.zenretro.app.R.id.linkTitle
                            if (ViewBindings.findChildViewById<TextView>(view, com.zenretro.app.R.id.linkTitle) != null) {
                                missingId = com.zenretro.app.R.id.shareMeet
                                if (ViewBindings.findChildViewById<TextView>(view, com.zenretro.app.R.id.shareMeet) != null) {
                                    missingId = com.zenretro.app.R.id.space
                                    if (ViewBindings.findChildViewById<Space>(view, com.zenretro.app.R.id.space) != null) {
                                        missingId = com.zenretro.app.R.id.titleExpiration
                                        if (ViewBindings.findChildViewById<TextView>(view,
                                                com.zenretro.app.R.id.titleExpiration) != null) {
                                            // Of the nine views checked, only the invite button
                                            // and the link text are kept; the other seven are only
                                            // checked for presence.
                                            this.binding = IdentitiesFragmentBinding(layout, inviteButton, linkCopy, 6)
                                            return layout
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup fails. missingId names the first absent view in lookup order.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // Dropping the reference stops the fragment from holding the destroyed view hierarchy. A
        // later onViewCreated needs a fresh onCreateView first.
        this.binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both a missing bundle and a missing key give an empty link.
        this.link = arguments?.getString("link_to_video", "") ?: ""

        // identitiesList is treated as the link text: it shows the link and copies it on tap
        // (action 1). addIdentityButton uses action 2, which falls into the listener's else branch
        // and sends the link to the chat.
        val binding = this.binding!!
        (binding.identitiesList as TextView).setText(link)
        (binding.identitiesList as TextView).setOnClickListener(DialogActionListener(this, 1))
        (binding.addIdentityButton as Button).setOnClickListener(DialogActionListener(this, 2))
    }
}
