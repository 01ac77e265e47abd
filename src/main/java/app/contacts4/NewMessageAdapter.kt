/*
 * Shows paged contacts in one of two row styles, chosen once for the whole adapter. Each bind
 * resets the recycled row, sets its text and starts a Glide load of the contact photo, with
 * ContactImageLoadListener filling in initials and a tint when that load fails. Contact rows show
 * a letter header only at the position stored in sectionIndexes. Clicks are wired on attach,
 * removed on detach, and run 100 ms later against the item then at that position.
 */
package app.contacts4

import android.content.ContentUris
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract.Contacts
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.contact.ContactRecord
import com.bumptech.glide.Glide
import com.zenretro.app.R
import app.common.ResultUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.Locale

/**
 * A viewType of 1 gives message rows and any other value gives contact rows; the codes passed to
 * ContactImageLoadListener run the other way round.
 */
class NewMessageAdapter(
    val viewType: Int,
    val phoneNumberUtil: PhoneNumberUtil,
    val onItemClick: (ContactRecord) -> Unit
) : PagingDataAdapter<ContactRecord, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    
    /**
     * The adapter never writes this map; it only reads it to decide whether a row is the first of
     * its letter group.
     */
    val sectionIndexes = LinkedHashMap<String, Int>()
    val mainHandler = Handler(Looper.getMainLooper())
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // PagingDataAdapter gives null for placeholders, and then nothing is bound, so the row
        // keeps its old content.
        val item = getItem(position)
        item?.let {
            val contactId = it.contactId
            val name = it.name
            
            if (holder is ContactViewHolder) {
                // The key is the first character uppercased, so "ann" looks up "A"; a name
                // starting with "1" looks up "1" even though its header reads "#".
                val indexEntry = name.getOrNull(0)?.toString()?.uppercase(Locale.getDefault())
                val indexPosition = indexEntry?.let { entry -> sectionIndexes[entry] }
                // True only for the one position stored for this letter, so each group shows its
                // header once.
                val indexData = indexPosition == position
                
                val sectionView = holder.sectionView
                val contact = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId)
                val imageUri = Uri.withAppendedPath(contact, Contacts.Photo.CONTENT_DIRECTORY)
                
                // Rows are recycled, so the initials and tint a failed load set for an earlier
                // contact are cleared before the new load.
                holder.placeholderView.visibility = View.GONE
                val imageView = holder.imageView
                imageView.clearColorFilter()
                holder.nameView.text = name
                
                // Photos are kept in Glide's disk cache but never in its memory cache; listener
                // code 1 selects the ContactViewHolder branch.
                Glide.with(imageView)
                    .load(imageUri)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .listener(ContactImageLoadListener(holder, it, 1))
                    .placeholder(R.drawable.circle_badge)
                    .apply(RequestOptions())
                    .into(imageView)
                
                // INVISIBLE rather than GONE keeps the header's space, so rows stay aligned
                // whether or not a header shows.
                if (name.isEmpty()) {
                    sectionView.visibility = View.INVISIBLE
                } else {
                    val firstChar = name.first()
                    if (Character.isLetter(firstChar)) {
                        // The header shows the first letter as typed, while the lookup key is
                        // uppercased.
                        sectionView.text = name.first().toString()
                        sectionView.visibility = if (indexData) View.VISIBLE else View.INVISIBLE
                    } else {
                        sectionView.text = "#"
                        sectionView.visibility = if (indexData) View.VISIBLE else View.INVISIBLE
                    }
                }
            } else if (holder is MessageViewHolder) {
                val imageView = holder.imageView
                holder.nameView.text = name
                
                val numberView = holder.numberView
                val phones = it.phones
                val context = numberView.context
                // This one string is both the input to parse and the text shown if parsing fails.
                val errorMessage = ResultUtils.displayNumber(phones, context)
                
                // A '+' is added and no default region is given, so only strings that begin with a
                // country code can parse; any exception falls back to the raw string.
                val phone = Result.runCatching {
                    val phoneNumber = "+$errorMessage"
                    val parsePhoneNumber = phoneNumberUtil.parse(phoneNumber, "")
                    val formatPhone = phoneNumberUtil.format(parsePhoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
                    
                    formatPhone
                }.getOrElse {
                    errorMessage
                }
                numberView.text = phone
                
                val contact = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId)
                val imageUri = Uri.withAppendedPath(contact, Contacts.Photo.CONTENT_DIRECTORY)
                
                holder.placeholderView.visibility = View.GONE
                imageView.clearColorFilter()
                
                // Listener code 0 selects the MessageViewHolder branch.
                Glide.with(imageView)
                    .load(imageUri)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .listener(ContactImageLoadListener(holder, it, 0))
                    .placeholder(R.drawable.circle_badge)
                    .apply(RequestOptions())
                    .into(imageView)

            }
        }
    }
    
    /**
     * Ignores the viewType argument and switches on the adapter's own field, so every row of one
     * adapter uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        
        when (this.viewType) {
            0 -> {
                val listItem = LayoutInflater.from(parent.context).inflate(R.layout.contact_item_layout, parent, false)
                viewHolder = ContactViewHolder(listItem)
            }
            
            1 -> {
                val listItem = LayoutInflater.from(parent.context).inflate(R.layout.contact_item_message_layout, parent, false)
                viewHolder = MessageViewHolder(listItem)
            }

            else -> {
                val listItem = LayoutInflater.from(parent.context).inflate(R.layout.contact_item_layout, parent, false)
                viewHolder = ContactViewHolder(listItem)
            }
        }
        
        return viewHolder
    }
    
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        
        // Each attach sets a new listener, and the matching detach removes it.
        holder.itemView.setOnClickListener {
            // The position is read only when the delayed action runs, so a row that moved opens
            // the item now there and a removed row is skipped.
            mainHandler.postDelayed({
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    getItem(position)?.let(onItemClick)
                }
            }, 100)
        }
    }
    
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Clicks already posted still run and rely on the NO_POSITION check.
        holder.itemView.setOnClickListener(null)
    }
    
    companion object {
        /**
         * One shared callback instance serves every adapter.
         */
        val DIFF_CALLBACK = ContactDiffCallback()
    }
}
