/*
 * Carries one contact's ids, display name, phone map and optional name parts, and writes them to a
 * Parcel in a fixed order that ContactRecordCreator reads back field by field. Changing the order
 * or adding a field here needs the same change in the reader.
 */
package app.contact

import android.os.Parcel
import android.os.Parcelable

data class Contact(
    val id: Long = 0,
    val lookupKey: String = "",
    val name: String,
    val phones: HashMap<String, String>,
    val contactId: Long = 0,
    val firstName: String? = null,
    val lastName: String? = null,
    val company: String? = null,
    val isBusiness: Boolean = false
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(lookupKey)
        dest.writeString(name)
        dest.writeInt(phones.size) // Write the size of phones map
        // Each entry is written key then value, so the reader can rebuild the map pair by pair
        // after reading the count.
        for (item in phones) {
            dest.writeString(item.key)
            dest.writeString(item.value)
        }
        dest.writeLong(contactId)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(company)
        // Parcel has no boolean write here, so the flag goes out as 1 or 0; the reader treats any
        // nonzero value as true.
        dest.writeInt(if (isBusiness) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Contact> = ContactRecordCreator()

    }
}
