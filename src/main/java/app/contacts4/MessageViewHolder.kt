/*
 * Holds the views of a new-message row (name, formatted number, initials placeholder and photo)
 * together with the palette that ContactImageLoadListener picks a random tint from.
 */
package app.contacts4

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenretro.app.R

class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val nameView: TextView = itemView.findViewById(R.id.nameUser)
    val numberView: TextView = itemView.findViewById(R.id.userNumber)
    val placeholderView: TextView = itemView.findViewById(R.id.placeHolderLetters)
    val imageView: ImageView = itemView.findViewById(R.id.imageUser)
    val colors: Array<String> = itemView.context.resources.getStringArray(R.array.colors)
}
