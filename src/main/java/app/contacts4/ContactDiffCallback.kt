/*
 * Decides how the paging list spots changed contacts: two records count as the same item only when
 * the whole records are equal, and their contents match when name, id and phones are equal.
 */
package app.contacts4

import androidx.recyclerview.widget.DiffUtil
import app.contact.ContactRecord

class ContactDiffCallback : DiffUtil.ItemCallback<ContactRecord>() {
    override fun areItemsTheSame(oldItem: ContactRecord, newItem: ContactRecord): Boolean {
        return oldItem == newItem
    }
    
    override fun areContentsTheSame(oldItem: ContactRecord, newItem: ContactRecord): Boolean {
        return oldItem.name == newItem.name &&
                oldItem.id == newItem.id &&
                oldItem.phones == newItem.phones
    }
}
