/*
 * Groupie header row for an expandable chat section. Groupie hands it its ExpandableGroup, and
 * bind shows the title, labels the toggle "hide" or "show" from the group's expanded state and
 * tints the header when highlighted. Tapping the header toggles the group and refreshes the label.
 */
package chat

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.zenretro.app.R
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.viewbinding.BindableItem
import ui.binding.ChatHeaderBinding

class ChatHeaderItem(val title: String, val highlighted: Boolean) : BindableItem<ViewBinding>(),
    ExpandableItem {

    /**
     * Assigned through setExpandableGroup. Because bind reads it, binding the item before it is
     * attached to a group throws UninitializedPropertyAccessException.
     */
    private lateinit var expandableGroup: ExpandableGroup

    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        this.expandableGroup = onToggleListener
    }

    override fun getLayout(): Int {
        return R.layout.item_chat_header
    }

    override fun bind(viewBinding: ViewBinding, position: Int) {
        val binding = viewBinding as ChatHeaderBinding
        val root = binding.root
        val layoutHeader = binding.layoutHeader
        binding.identityLabel.text = title
        binding.hideShowItems.text =
            if (expandableGroup.expanded) root.context.getString(R.string.hide) else root.context.getString(
                R.string.show
            )
        // The foreground is set in both branches, so a recycled view never keeps the tint left by
        // an earlier item.
        if (highlighted) {
            layoutHeader.foreground = ColorDrawable(
                ContextCompat.getColor(
                    layoutHeader.context,
                    R.color.white_with_alpha
                )
            )
        } else {
            layoutHeader.foreground = ColorDrawable(
                ContextCompat.getColor(
                    layoutHeader.context,
                    R.color.transparent
                )
            )
        }

        // The listener is replaced on every bind, so it always toggles the group of the item bound
        // last.
        layoutHeader.setOnClickListener {
            expandableGroup.onToggleExpanded()
            // The label is read again after the toggle because onToggleExpanded flips expanded.
            // The label text is the only part of the view this listener refreshes.
            binding.hideShowItems.text =
                if (expandableGroup.expanded) root.context.getString(R.string.hide) else root.context.getString(
                    R.string.show
                )
        }
    }

    override fun initializeViewBinding(view: View): ViewBinding {
        return ChatHeaderBinding.bind(view)
    }
}
