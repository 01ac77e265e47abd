/*
 * Handles Glide photo loads for contact rows, stepping in only when a load fails. It shows
 * initials in the placeholder view and tints the image with a colour from the holder's palette.
 * viewType says which holder the adapter bound: 0 for MessageViewHolder, any other value for
 * ContactViewHolder. Both callbacks return false, so Glide goes on with its own handling.
 */
package app.contacts4

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.contact.ContactRecord
import util.ShareUtils
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ContactImageLoadListener(
    val holder: RecyclerView.ViewHolder,
    val contact: ContactRecord,
    val viewType: Int
) : RequestListener<Drawable> {
    
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        // Nothing to do once the photo is shown; Glide then sets it on the view
        return false
    }
    
    /**
     * Resets nothing itself; the adapter hides the placeholder and clears the colour filter on
     * each bind, so this state lasts only until the row is bound again.
     */
    override fun onLoadFailed(exception: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        when (viewType) {
            0 -> {
                // The cast only holds if the caller passed 0 with a MessageViewHolder, as
                // NewMessageAdapter does.
                val messageHolder = holder as MessageViewHolder
                messageHolder.placeholderView.visibility = View.VISIBLE
                // Takes the first letter of at most two non-empty words, with no ellipsis, so "Ann
                // Lee Kim" gives "AL" and a null name gives "".
                messageHolder.placeholderView.text = contact.name?.split(" ")?.filter { it.isNotEmpty() }?.joinToString("", limit = 2, truncated = "") { name -> name.first().toString() }.orEmpty()
                // The colour is picked at random on each failure, so the same contact can get a
                // different tint each time it is bound.
                val randomColor = messageHolder.colors.random()
                messageHolder.imageView.setColorFilter(Color.parseColor(randomColor), PorterDuff.Mode.SRC_ATOP)
            }
            else -> {
                val contactHolder = holder as ContactViewHolder
                contactHolder.placeholderView.visibility = View.VISIBLE
                val contactName = contact.name
                // Names that pass as phone numbers, and empty or null names, get no initials.
                if (ShareUtils.isValidPhoneNumber(contactName) || contactName.isNullOrEmpty()) {
                    contactHolder.placeholderView.text = ""
                } else {
                    contactHolder.placeholderView.text = contactName.split(" ").filter { it.isNotEmpty() }.joinToString("", limit = 2, truncated = "") { name ->
                        name.first().toString()
                    }
                }
                // Reduce the character values to a single digit to pick a stable color
                var digitSum = contactName.sumOf { it - '0' }
                // Repeats digit sums until one digit is left: "Al" gives 17 + 60 = 77, then 14,
                // then 5, so colors[5].
                while (digitSum >= 10) {
                    digitSum = digitSum.toString().sumOf { it - '0' }
                }
                // Spaces and punctuation sit below '0' and can push the sum below zero; the loop
                // then skips and the index falls back to 4.
                contactHolder.imageView.setColorFilter(
                    Color.parseColor(contactHolder.colors[if (digitSum < 0 || digitSum >= 10) 4 else digitSum]),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
        // Glide still shows its error placeholder
        return false
    }
}
