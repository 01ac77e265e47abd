/*
 * Holds the views of a contact list row (name, section letter, initials placeholder and photo)
 * together with the colour palette that ContactImageLoadListener uses to tint it.
 */
package app.contacts4

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenretro.app.R

class ContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val nameView: TextView = itemView.findViewById(R.id.name)
    val sectionView: TextView = itemView.findViewById(R.id.section)
    val placeholderView: TextView = itemView.findViewById(R.id.placeHolderLetters)
    val imageView: ImageView = itemView.findViewById(R.id.imageUser)
    /**
     * ContactImageLoadListener reads this with an index from 0 to 9.
     */
    val colors: Array<String> = itemView.context.resources.getStringArray(R.array.colors)
}
