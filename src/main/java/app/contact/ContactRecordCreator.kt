/*
 * Rebuilds a Contact from a Parcel by reading fields in exactly the order Contact.writeToParcel
 * writes them.
 */
package app.contact

import android.os.Parcel
import android.os.Parcelable

class ContactRecordCreator : Parcelable.Creator<Contact> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): Contact {
        val id = parcel.readLong()
        val lookupKey = parcel.readString()
        val name = parcel.readString()
        val phonesSize = parcel.readInt()
        // The map is built with nullable types because readString returns String?, then cast to
        // the non-null type Contact expects.
        val phones = HashMap<String?, String?>(phonesSize)
        repeat(phonesSize) {
            // Kotlin evaluates the index before the assigned value, so the key is read before its
            // value, matching the write order.
            phones[parcel.readString()] = parcel.readString()
        }
        val contactId = parcel.readLong()
        val firstname = parcel.readString()
        val lastName = parcel.readString()
        val company = parcel.readString()
        val isBusiness = parcel.readInt() != 0
        // lookupKey and name use !!, so a null read for either throws instead of building a
        // Contact.
        return Contact(
          id,
          lookupKey!!,
          name!!,
          phones as HashMap<String, String>,
          contactId,
          firstname,
          lastName,
          company,
          isBusiness
        )
    }

    override fun newArray(size: Int): Array<Contact?> {
        return arrayOfNulls(size)
    }
}
